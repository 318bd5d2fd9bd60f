#!/usr/bin/env python3
"""Jetifies class files in place: rewrites android.support references to their AndroidX names in
each class's constant pool (what the Android build's Jetifier does for arouter-api, which still
names the old support library). Usage: jetify.py <classes dir>"""
import os, struct, sys
MAP = {'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
       'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
       'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat'}
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(data):
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, idx, changed = 10, 1, False
    while idx < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = t = data[i + 3:i + 3 + n]
            for a, b in MAP.items():
                t = t.replace(a.encode(), b.encode())
            changed |= t != s
            out += bytes([1]) + struct.pack('>H', len(t)) + t
            i += 3 + n
        else:
            out += data[i:i + 1 + SIZES[tag]]
            i += 1 + SIZES[tag]
            if tag in (5, 6):
                idx += 1
        idx += 1
    return bytes(out + data[i:]), changed


for d, _, fs in os.walk(sys.argv[1]):
    for f in fs:
        p = os.path.join(d, f)
        if f.endswith('.class'):
            data = open(p, 'rb').read()
            if b'android/support/' in data:
                new, changed = rewrite(data)
                if changed:
                    open(p, 'wb').write(new)
