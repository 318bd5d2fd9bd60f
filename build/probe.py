#!/usr/bin/env python3
"""Finds which Java files compile now: compiles them with javac, leaves out each file that has an
error, and repeats until the rest compiles; then writes the files left out to
build/excluded/<part>.txt. Kotlin files go first through kotlinc (the compiler that Maven's Kotlin
plugin fetched into ~/.m2), with the Java files as its sources, and javac then sees their classes.
Run `mvn -q -B generate-sources [-Dbuild.dir=D]` first (it writes D/cp.txt and the R classes).
  --build-dir D   the build folder (default target)
  --part P   probe only part P's files, the others' lists as they stand (parts side by side)
  --dry      write nothing
  --show     print the errors of the first round
"""
import argparse, os, re, shutil, subprocess, sys, tempfile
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
M2 = os.path.expanduser('~/.m2/repository/org/jetbrains/')
KOTLINC = ':'.join(M2 + j for j in (
    'kotlin/kotlin-compiler-embeddable/2.2.0/kotlin-compiler-embeddable-2.2.0.jar',
    'kotlin/kotlin-stdlib/2.2.0/kotlin-stdlib-2.2.0.jar', 'kotlin/kotlin-script-runtime/2.2.0/kotlin-script-runtime-2.2.0.jar',
    'kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar', 'kotlin/kotlin-daemon-embeddable/2.2.0/kotlin-daemon-embeddable-2.2.0.jar',
    'intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
    'kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar', 'annotations/13.0/annotations-13.0.jar'))
files = [os.path.join(SRC, r) for r in parts.all_sources() if r not in others]
fixed = []
for root in ('stubs', f'{B}/generated-sources/r'):
    for d, _, fs in os.walk(root):
        fixed += [os.path.join(d, f) for f in fs if f.endswith(('.java', '.kt'))]
left, rnd = [], 0
while True:
    rnd += 1
    kts = [f for f in files if f.endswith('.kt')] + [f for f in fixed if f.endswith('.kt')]
    javas = [f for f in files + fixed if f.endswith('.java')]
    bad = set()
    shutil.rmtree(out + '-kt', ignore_errors=True)
    if kts:
        k = subprocess.run(['java', '-Xmx6g', '-cp', KOTLINC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib',
                            '-no-reflect', '-nowarn', '-Xnullability-annotations=@android.annotation:warn', '-jvm-target', '1.8', '-cp', cp, '-d', out + '-kt'] + kts + javas,
                           capture_output=True, text=True)
        if args.show and rnd == 1:
            print(k.stderr)
        bad = {os.path.relpath(p) for p in re.findall(r'^(?:e: file://)?(\S+\.kt):\d+:\d+:? (?:error: )?', k.stderr, re.M)
               if not k.stderr.count(p + ':') == 0}
        bad = {b for b in bad if re.search(re.escape(b) + r':\d+:\d+: error|e: file://\S*' + re.escape(b), k.stderr)}
        if k.returncode != 0 and not bad:
            print(k.stderr[-8000:]); sys.exit(1)
    with tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as fl:
        fl.write('\n'.join(javas))
    os.makedirs(out, exist_ok=True)
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-source', '8', '-target', '8',
                        '-Xmaxerrs', '1000000', '-J-Xmx6g', '-d', out, '-cp', cp + ':' + out + '-kt', '@' + fl.name],
                       capture_output=True, text=True)
    if args.show and rnd == 1:
        print(r.stderr)
    if not bad:
        bad = set(re.findall(r'^(\S+\.java):\d+: error:', r.stderr, re.M))
    print(f'round {rnd}: {len(files)} files, {len(bad)} with errors', file=sys.stderr)
    if not bad and r.returncode == 0:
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
    lst = sorted(by_part[p])
    print(f'{p}: {len([r for r in parts.all_sources() if parts.part_of(r) == p]) - len(lst)} in, {len(lst)} left out')
    if not args.dry:
        os.makedirs('build/excluded', exist_ok=True)
        with open(f'build/excluded/{p}.txt', 'w') as f:
            f.write(''.join(l + '\n' for l in lst))
