#!/usr/bin/env python3
"""Finds the files that don't compile yet and writes them to left-out.txt, each with its first error.
Compiles the tree less the list, adds each file that has an error, and repeats until the rest compiles.
Files already on the list are tried again only with --retry (then the list starts empty, but for the lines
whose reason starts with "keep out": library code and repeats that the build leaves out for good).
Usage: tools/leftout.py [--retry] [--build DIR] [--list FILE]"""
import argparse, os, re, subprocess

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ap = argparse.ArgumentParser()
ap.add_argument("--retry", action="store_true")
ap.add_argument("--build", default=os.path.join(ROOT, "target"))
ap.add_argument("--list", default=os.path.join(ROOT, "left-out.txt"))
args = ap.parse_args()

KT = re.compile(r"^(?:e: |\[ERROR\] )file://(\S+?\.kt):\d+:\d+ (.*)$")
JAVA = re.compile(r"^\[ERROR\] (\S+?\.java):\[\d+,\d+\] (.*)$")


def read(path):
    out = {}
    if os.path.exists(path):
        for line in open(path):
            if line.strip() and not line.startswith("#"):
                p, _, why = line.rstrip("\n").partition("\t")
                if not args.retry or why.startswith("keep out"):
                    out[p] = why
    return out


def write(path, left):
    with open(path, "w") as f:
        f.write("# Files the build leaves out because they don't compile yet, one a line: path<TAB>first error.\n")
        for p in sorted(left):
            f.write(f"{p}\t{left[p][:160]}\n")


left = read(args.list)
src_filtered = os.path.join(args.build, "src-filtered") + "/"
while True:
    write(args.list, left)
    r = subprocess.run(["mvn", "-B", "-o", f"-DbuildDir={args.build}", f"-Dleftout={args.list}", "compile"],
                       cwd=ROOT, capture_output=True, text=True)
    if r.returncode == 0:
        break
    new = {}
    for line in r.stdout.splitlines():
        m = KT.match(line) or JAVA.match(line)
        if m and m.group(1).startswith(src_filtered):
            rel = os.path.join("src/main/java", m.group(1)[len(src_filtered):])
            if os.path.exists(os.path.join(ROOT, rel)):
                new.setdefault(rel, m.group(2))
    if not new:
        print(r.stdout[-5000:])
        raise SystemExit("the build fails outside the project's files")
    print(f"{len(new)} more files left out ({len(left) + len(new)} in all)", flush=True)
    left.update(new)
print(f"done: {len(left)} files left out")
