#!/usr/bin/env python3
"""Finds which Java files compile now: compiles them with javac, leaves out each file that has an
error, and repeats until the rest compiles; then writes the files left out to
build/excluded/<part>.txt. Kotlin files are not probed: a part lists its .kt files there by hand.
Run `mvn -q -B generate-sources [-Dbuild.dir=D]` first (it writes D/cp.txt and the R classes).
  --build-dir D   the build folder (default target)
  --part P   probe only part P's files, the others' lists as they stand (parts side by side)
  --dry      write nothing
  --show     print the errors of the first round
"""
import argparse, os, re, subprocess, sys, tempfile
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import parts

ap = argparse.ArgumentParser()
ap.add_argument('--part')
ap.add_argument('--dry', action='store_true')
ap.add_argument('--show', action='store_true')
ap.add_argument('--build-dir', default='target')
args = ap.parse_args()
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
SRC = parts.SRC
B = args.build_dir
out = f'{B}/probe-{args.part or "all"}'
cp = open(f'{B}/cp.txt').read().strip() + f':{B}/aar-classes'
others = parts.excluded(skip=args.part) if args.part else set()
mine = lambda rel: args.part is None or parts.part_of(rel) == args.part
kt = [r for r in parts.all_sources() if r.endswith('.kt')]
prev_kt = {}
for p in parts.PARTS:
    path = f'build/excluded/{p}.txt'
    if os.path.exists(path):
        prev_kt[p] = [l.strip() for l in open(path) if l.strip().endswith('.kt')]
files = [os.path.join(SRC, r) for r in parts.all_sources() if r.endswith('.java') and r not in others]
fixed = []
for root in ('stubs', f'{B}/generated-sources/r'):
    for d, _, fs in os.walk(root):
        fixed += [os.path.join(d, f) for f in fs if f.endswith('.java')]
left, rnd = [], 0
while True:
    rnd += 1
    with tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as fl:
        fl.write('\n'.join(files + fixed))
    os.makedirs(out, exist_ok=True)
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-source', '8', '-target', '8',
                        '-Xmaxerrs', '1000000', '-J-Xmx6g', '-d', out, '-cp', cp, '@' + fl.name],
                       capture_output=True, text=True)
    if args.show and rnd == 1:
        print(r.stderr)
    bad = set(re.findall(r'^(\S+\.java):\d+: error:', r.stderr, re.M))
    print(f'round {rnd}: {len(files)} files, {len(bad)} with errors', file=sys.stderr)
    if r.returncode == 0:
        break
    if bad - set(files) or not bad:
        print(r.stderr[-8000:]); sys.exit(1)
    files = [f for f in files if f not in bad]
    left += [os.path.relpath(b, SRC) for b in bad]
if args.part:
    wrong = [l for l in left if not mine(l)]
    if wrong:
        print('files of other parts fail with this part in:\n  ' + '\n  '.join(sorted(wrong)[:50]))
by_part = {p: [] for p in parts.PARTS}
for l in left:
    by_part[parts.part_of(l)].append(l)
for p in parts.PARTS:
    if args.part and p != args.part:
        continue
    lst = sorted(by_part[p] + prev_kt.get(p, [k for k in kt if parts.part_of(k) == p]))
    print(f'{p}: {len([r for r in parts.all_sources() if parts.part_of(r) == p]) - len(lst)} in, {len(lst)} left out')
    if not args.dry:
        os.makedirs('build/excluded', exist_ok=True)
        with open(f'build/excluded/{p}.txt', 'w') as f:
            f.write(''.join(l + '\n' for l in lst))
