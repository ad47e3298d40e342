#!/usr/bin/env python3
"""Files come into the build as they compile: links every file that build.list names (a file or a folder,
relative to the project; a line "-path" takes that file or folder out again) into target/listed-src/<package
path>, the one source root that kotlinc and javac compile.
Usage: build-list.py <basedir>"""
import os
import shutil
import sys

base = sys.argv[1]
out = os.path.join(base, 'target', 'listed-src')
shutil.rmtree(out, ignore_errors=True)
keep = {}
for line in open(os.path.join(base, 'build.list')):
    line = line.split('#', 1)[0].strip()
    if not line:
        continue
    path = line.lstrip('-').strip().rstrip('/')
    if not os.path.exists(os.path.join(base, path)):
        sys.exit('build.list: %s does not exist' % path)
    if line.startswith('-'):
        for k in [k for k in keep if k == path or k.startswith(path + '/')]:
            del keep[k]
    elif os.path.isfile(os.path.join(base, path)):
        keep[path] = 1
    else:
        for d, _, files in os.walk(os.path.join(base, path)):
            for f in files:
                if f.endswith(('.java', '.kt')):
                    keep[os.path.relpath(os.path.join(d, f), base)] = 1
for f in keep:
    link = os.path.join(out, f.split('/java/', 1)[1])
    os.makedirs(os.path.dirname(link), exist_ok=True)
    os.symlink(os.path.join(base, f), link)
print('build-list: %d files -> %s' % (len(keep), out))
