#!/usr/bin/env python3
"""Counts the first commit's source files that the build compiles and those it leaves out.

Reads build-excludes.txt as app/pom.xml does (Ant patterns relative to src/main/java), follows the renames git
records since the first commit, and checks that the README's section "Files left out of the build" names every
entry of build-excludes.txt and no other. With --readme it rewrites that list from build-excludes.txt.
Exit status 1 when the README and the exclude file disagree.
"""
import re
import subprocess
import sys

SRC = 'src/main/java/'
MARK_START = '<!-- excluded files: generated from build-excludes.txt by build-tools/build-count.py --readme -->'
MARK_END = '<!-- end of excluded files -->'


def git(*args):
    return subprocess.run(('git',) + args, capture_output=True, text=True, check=True).stdout


def excludes():
    entries = []
    for line in open('build-excludes.txt', encoding='utf-8'):
        if not line.strip() or line.startswith('#'):
            continue
        pattern, _, reason = line.partition('#')
        entries.append((pattern.strip(), reason.strip()))
    return entries


def ant_regex(pattern):
    out = ''
    i = 0
    while i < len(pattern):
        if pattern.startswith('**/', i):
            out += '(?:.*/)?'
            i += 3
        elif pattern.startswith('**', i):
            out += '.*'
            i += 2
        elif pattern[i] == '*':
            out += '[^/]*'
            i += 1
        else:
            out += re.escape(pattern[i])
            i += 1
    return re.compile(out + '$')


def readme_list(entries):
    by_reason = {}
    for pattern, reason in entries:
        by_reason.setdefault(reason, []).append(pattern)
    lines = [MARK_START]
    for reason in sorted(by_reason):
        lines.append('')
        lines.append('- ' + reason[0].upper() + reason[1:] + ':')
        lines.extend('  `' + p + '`' for p in by_reason[reason])
    lines.append(MARK_END)
    return '\n'.join(lines)


def main():
    entries = excludes()
    first = git('rev-list', '--max-parents=0', 'HEAD').split()[-1]
    first_files = [f for f in git('ls-tree', '-r', '--name-only', first, SRC).split() if f.endswith(('.java', '.kt'))]
    renamed, deleted = {}, set()
    for line in git('diff', '-M', '--name-status', first, 'HEAD', '--', SRC).splitlines():
        parts = line.split('\t')
        if parts[0].startswith('R'):
            renamed[parts[1]] = parts[2]
        elif parts[0] == 'D':
            deleted.add(parts[1])
    regexes = [ant_regex(p) for p, _ in entries]
    compiled = left_out = gone = 0
    for f in first_files:
        if f in deleted:
            gone += 1
            continue
        path = renamed.get(f, f)[len(SRC):]
        if any(r.match(path) for r in regexes):
            left_out += 1
        else:
            compiled += 1
    print('first-commit source files: %d compiled, %d left out of the build, %d merged into another file'
          % (compiled, left_out, gone))

    readme = open('README.md', encoding='utf-8').read()
    wanted = readme_list(entries)
    start, end = readme.find(MARK_START), readme.find(MARK_END)
    if '--readme' in sys.argv:
        readme = readme[:start] + wanted + readme[end + len(MARK_END):]
        open('README.md', 'w', encoding='utf-8').write(readme)
    elif start < 0 or readme[start:end + len(MARK_END)] != wanted:
        print('README.md: the list of files left out of the build differs from build-excludes.txt')
        return 1
    return 0


if __name__ == '__main__':
    sys.exit(main())
