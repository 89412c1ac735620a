#!/usr/bin/env python3
"""What is in the build and what is out.

  python3 scripts/inout.py fix     finds the largest set of files that compile together: compiles what is in,
                                   moves the files that fail (of src/main/java or stubs/java) to
                                   scripts/out.txt, repeats until the build is clean
                                   (Kotlin first, then javac), then tries the files that were out again.
                                   The errors that put files out are kept in BUILD_DIR/fix-errors.txt.
  python3 scripts/inout.py fix PATH_PREFIX...   the same, but tries again only the out files under the given
                                   prefixes of src/main/java (e.g. gartevo/sketchar/onboarding/): faster.
  python3 scripts/inout.py report  compiles every file of src/main/java (less scripts/excluded.txt) and only
                                   reports the errors, per file, into target/full-compile.txt.

scripts/excluded.txt names the files that stay out for good (with the reason); scripts/out.txt is rewritten by fix,
and so is scripts/tests-out.txt (the tests that don't compile with what is in, src/test/java).
BUILD_DIR (default target) sets the build directory, so that several checkouts' builds don't meet; at most
COMPILE_SLOTS (default 5) compiles of this machine run at once.
"""
import fcntl
import collections
import os
import re
import subprocess
import sys
import time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'scripts/out.txt')
TESTS_OUT = os.path.join(ROOT, 'scripts/tests-out.txt')
EXCLUDED = os.path.join(ROOT, 'scripts/excluded.txt')
BUILD_DIR = os.path.abspath(os.environ.get('BUILD_DIR', os.path.join(ROOT, 'target')))
IN_SRC = os.path.join(BUILD_DIR, 'in-src/')
IN_TEST = os.path.join(BUILD_DIR, 'in-test/')
KOTLIN_ERROR = re.compile(r'^\[ERROR\] (?:e: )?file://(\S+?\.(?:kt|java)):(\d+):(\d+) (.*)$')
JAVA_ERROR = re.compile(r'^\[ERROR\] (/\S+?\.java):\[(\d+),(\d+)\] (.*)$')


def read_list(path):
    if not os.path.isfile(path):
        return []
    with open(path) as fh:
        return [l.strip().replace('$$', '$') for l in fh if l.strip() and not l.startswith('#')]


def write_out(paths, path=OUT):
    with open(path, 'w') as fh:
        fh.write(('# Files of src/main/java and stubs/java' if path == OUT else '# Tests of src/test/java') +
                 ' still out of the build (they do not compile with what is in yet).\n'
                 '# Written by: python3 scripts/inout.py fix. Ant reads the list: $ stands doubled.\n')
        fh.writelines(p.replace('$', '$$') + '\n' for p in sorted(set(paths)))


def test_path(path):
    """A path in the build's in-test back to its path relative to src/test/java (None elsewhere)."""
    rel = path[len(IN_TEST):] if path.startswith(IN_TEST) else None
    return rel if rel and os.path.isfile(os.path.join(ROOT, 'src/test/java', rel)) else None


def source_path(path):
    """A path in the build's in-src back to its path relative to src/main/java or stubs/java (None elsewhere)."""
    if not path.startswith(IN_SRC):
        return None
    rel = path[len(IN_SRC):]
    return rel if any(os.path.isfile(os.path.join(ROOT, d, rel)) for d in ('src/main/java', 'stubs/java')) else None


def compile_once(out_list, goal='compile'):
    """Runs the build's compile; returns (ok, {file: [errors]}, log text)."""
    cmd = ['mvn', '-B', '-o', goal, '-Dout.list=' + out_list, '-Dbuild.dir=' + BUILD_DIR]
    slots = int(os.environ.get('COMPILE_SLOTS', '5'))
    while True:
        for i in range(slots):
            lock = open(f'/tmp/sketchar-compile-slot-{i}', 'w')
            try:
                fcntl.flock(lock, fcntl.LOCK_EX | fcntl.LOCK_NB)
                break
            except OSError:
                lock.close()
        else:
            time.sleep(5)
            continue
        break
    with lock:
        proc = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True)
    errors = collections.defaultdict(list)
    for line in proc.stdout.splitlines():
        m = KOTLIN_ERROR.match(line) or JAVA_ERROR.match(line)
        if m:
            errors[m.group(1)].append(f'{m.group(2)}:{m.group(3)} {m.group(4)}')
    return proc.returncode == 0, errors, proc.stdout


def all_sources():
    top = os.path.join(ROOT, 'src/main/java')
    return sorted(os.path.relpath(os.path.join(d, f), top)
                  for d, _, fs in os.walk(top) for f in fs if f.endswith(('.kt', '.java')))


def fix(prefixes=()):
    excluded = set(read_list(EXCLUDED))
    out = set(read_list(OUT))
    tried_again = not out or bool(prefixes)
    if os.path.exists(os.path.join(BUILD_DIR, 'fix-errors.txt')):
        os.remove(os.path.join(BUILD_DIR, 'fix-errors.txt'))
    out = {p for p in out if not p.startswith(tuple(prefixes))} if prefixes else out
    while True:
        write_out(out)
        ok, errors, log = compile_once(OUT)
        if ok:
            if tried_again or not out:
                break
            # files out may compile now: try them all once more, then drop again what fails
            tried_again = True
            out = set()
            continue
        failing = {source_path(p) for p in errors}
        if None in failing or not errors or failing <= out:
            sys.stdout.write(log[-20000:])
            sys.exit('inout: the build fails outside src/main/java (stubs/, resources or set-up): mend that first')
        with open(os.path.join(BUILD_DIR, 'fix-errors.txt'), 'a') as fh:  # why each file went out
            for f in sorted(errors):
                fh.write(f'{source_path(f) or f}  ({len(errors[f])} errors)\n')
                fh.writelines(f'    {e}\n' for e in errors[f])
        out |= failing
        print(f'inout: {len(failing)} files fail, {len(out)} out', flush=True)
    n = len([p for p in all_sources() if p not in excluded])
    print(f'inout: {n - len(out)} of {n} files in, {len(out)} out (scripts/out.txt)')
    # tests whose code is out stay out too
    tests_out = set()
    while True:
        write_out(tests_out, TESTS_OUT)
        ok, errors, log = compile_once(OUT, 'test-compile')
        if ok:
            break
        failing = {test_path(p) for p in errors}
        if None in failing or not errors or failing <= tests_out:
            sys.stdout.write(log[-20000:])
            sys.exit('inout: the test compile fails outside src/test/java: mend that first')
        tests_out |= failing
    print(f'inout: {len(tests_out)} test files out (scripts/tests-out.txt)')


def report():
    empty = os.path.join(BUILD_DIR, 'none.txt')
    os.makedirs(os.path.dirname(empty), exist_ok=True)
    open(empty, 'w').close()
    ok, errors, log = compile_once(empty)
    path = os.path.join(BUILD_DIR, 'full-compile.txt')
    with open(path, 'w') as fh:
        for f in sorted(errors):
            fh.write(f'{source_path(f) or f}  ({len(errors[f])} errors)\n')
            fh.writelines(f'    {e}\n' for e in errors[f])
    total = sum(len(v) for v in errors.values())
    by_folder = collections.Counter()
    for f, v in errors.items():
        by_folder[os.path.dirname(source_path(f) or f)] += len(v)
    for folder, n in by_folder.most_common(40):
        print(f'{n:7d}  {folder}')
    print(f'report: {total} errors in {len(errors)} files; per file: {path}')


if __name__ == '__main__':
    if len(sys.argv) > 1 and sys.argv[1] == 'fix':
        fix(sys.argv[2:])
    else:
        report()
