#!/usr/bin/env python3
"""Jetifies class files in place: rewrites android.support and android.arch references to their
AndroidX names in each class's constant pool (what the Android build's Jetifier does for arouter-api,
album 2.1.3 and durban 1.0.1, which still name the old support library), and the view classes that
unpacked layouts name (res/layout*/*.xml, dotted names). Usage: jetify.py <dir>..."""
import os, struct, sys
MAP = {'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
       'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
       'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
       'android/support/annotation/': 'androidx/annotation/',
       'android/arch/lifecycle/': 'androidx/lifecycle/',
       'android/support/design/R': 'com/google/android/material/R',
       'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
       'android/support/design/widget/BottomSheetDialog': 'com/google/android/material/bottomsheet/BottomSheetDialog',
       'android/support/design/widget/Snackbar': 'com/google/android/material/snackbar/Snackbar',
       'android/support/v7/widget/CardView': 'androidx/cardview/widget/CardView'}
# the classes album and durban use, by their old and new packages
for (old, new), names in {
        ('android/support/v4/content/', 'androidx/core/content/'): 'ContextCompat FileProvider PermissionChecker',
        ('android/support/v4/graphics/drawable/', 'androidx/core/graphics/drawable/'): 'DrawableCompat',
        ('android/support/v4/view/', 'androidx/core/view/'): 'MotionEventCompat ViewCompat ViewPropertyAnimatorCompat',
        ('android/support/v4/view/', 'androidx/viewpager/widget/'): 'PagerAdapter ViewPager',
        ('android/support/v7/app/', 'androidx/appcompat/app/'): 'ActionBar AlertDialog AppCompatActivity AppCompatDelegate',
        ('android/support/v7/view/', 'androidx/appcompat/view/'): 'SupportMenuInflater',
        ('android/support/v7/widget/', 'androidx/appcompat/widget/'):
            'AppCompatButton AppCompatCheckBox AppCompatImageView AppCompatRadioButton PopupMenu Toolbar',
        ('android/support/v7/widget/', 'androidx/recyclerview/widget/'):
            'GridLayoutManager LinearLayoutManager RecyclerView StaggeredGridLayoutManager'}.items():
    MAP.update({old + n: new + n for n in names.split()})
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


for d, _, fs in (w for a in sys.argv[1:] for w in os.walk(a)):
    for f in fs:
        p = os.path.join(d, f)
        if f.endswith('.xml') and os.path.basename(d).startswith('layout'):
            text = t = open(p, encoding='utf-8').read()
            for a, b in MAP.items():
                t = t.replace(a.replace('/', '.'), b.replace('/', '.'))
            if t != text:
                open(p, 'w', encoding='utf-8').write(t)
        elif f.endswith('.class'):
            data = open(p, 'rb').read()
            if b'android/support/' in data or b'android/arch/' in data:
                new, changed = rewrite(data)
                if changed:
                    open(p, 'wb').write(new)
