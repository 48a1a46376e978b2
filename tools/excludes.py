#!/usr/bin/env python3
"""excludes.py: compile the app's sources with javac, leaving out every file that fails, until the rest
compiles; print the files left out (paths under src/main/java). Usage, from the repo root, after
`mvn -pl app -am generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt`:
    python3 tools/excludes.py target/cp.txt [already-excluded glob...]"""
import fnmatch, os, re, subprocess, sys, tempfile
cp = open(sys.argv[1]).read().strip() + ':android-deps/target/classes:stubs/target/classes'
already_excluded = sys.argv[2:]
root = 'src/main/java/'
files = [os.path.join(d, f)[len(root):] for d, _, fs in os.walk(root) for f in fs if f.endswith('.java')]
files = [f for f in files if not any(fnmatch.fnmatch(f, g) for g in already_excluded)]
gen = [os.path.join(d, f) for d, _, fs in os.walk('app/target/generated-sources/r') for f in fs]
out, left = tempfile.mkdtemp(), []
while True:
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '--release', '17',
                        '-d', out, '-cp', cp] + gen + [root + f for f in files], capture_output=True, text=True)
    bad = {m[len(root):] for m in re.findall(r'^(%s\S+\.java):\d+: error' % re.escape(root), r.stderr, re.M)}
    if r.returncode == 0 or not bad:
        if r.returncode: sys.stderr.write(r.stderr[-3000:])
        break
    left += sorted(bad)
    files = [f for f in files if f not in bad]
for f in sorted(left): print(f)
