#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml):
1. unzips each library AAR's classes into <build>/classes (test-only AARs into <build>/test-classes);
2. copies each AAR's res, rewritten for aapt 1, and runs aapt over the app's res and theirs,
   making the app's R, one R per library package and the resource table Robolectric reads;
3. copies src/main/java (and stubs/firebase-database) less the files that left-out.txt lists into <build>/src-filtered,
   which both compilers read.
Usage: tools/prepare.py BUILD_DIR LEFT_OUT_LIST"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1])
LEFTOUT = sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(f"failed: {' '.join(cmd[:3])} ...")
    return r.stdout


def unzip_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                jar = os.path.join(BUILD, "tmp.jar")
                with open(jar, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if entry.endswith(".class") or entry.endswith(".kotlin_module"):
                            j.extract(entry, dest)
                os.remove(jar)


def rewrite_res(folder):
    """aapt 1 rejects AAPT2-only syntax that recent AndroidX res use."""
    macros = {}
    for dirpath, _, files in os.walk(folder):
        for fn in files:
            if fn.endswith(".xml"):
                s = open(os.path.join(dirpath, fn), encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', s):
                    macros[m.group(1)] = m.group(2).strip()
    for dirpath, _, files in os.walk(folder):
        for fn in files:
            if not fn.endswith(".xml"):
                continue
            p = os.path.join(dirpath, fn)
            s = orig = open(p, encoding="utf-8").read()
            s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", s)
            for _ in range(3):
                s = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), s)
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", s)
            s = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", s)
            s = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            if os.path.basename(dirpath).startswith("layout"):
                s = re.sub(r'"@id/', '"@+id/', s)
            if s != orig:
                open(p, "w", encoding="utf-8").write(s)


def android_extra():
    """A small 'android' package declaring API 31+ framework names that API 29's framework-res lacks,
    with their real ids read from android-all."""
    out = os.path.join(BUILD, "android-extra.apk")
    if os.path.exists(out):
        return out
    jar = find_android_all()
    have = set(re.findall(r"android:(attr|color)/([A-Za-z0-9_]+):", run(["aapt", "dump", "resources", FRAMEWORK])))
    work = os.path.join(BUILD, "android-extra")
    os.makedirs(os.path.join(work, "res", "values"), exist_ok=True)
    lines = []
    for kind in ("attr", "color"):
        dump = run(["javap", "-constants", "-cp", jar, f"android.R${kind}"])
        for name, val in re.findall(r"public static final int (\w+) = (-?\d+);", dump):
            if (kind, name) not in have:
                lines.append(f'  <public type="{kind}" name="{name}" id="0x{int(val) & 0xffffffff:08x}"/>')
                if kind == "attr":
                    lines.append(f'  <attr name="{name}" format="reference|string|integer|boolean|color|float|dimension|fraction|enum|flags"/>')
                else:
                    lines.append(f'  <color name="{name}">#000000</color>')
    open(os.path.join(work, "res", "values", "public.xml"), "w").write("<resources>\n" + "\n".join(lines) + "\n</resources>\n")
    open(os.path.join(work, "AndroidManifest.xml"), "w").write('<manifest package="android"/>\n')
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(work, "AndroidManifest.xml"),
         "-S", os.path.join(work, "res"), "-F", out])
    return out


def find_android_all():
    base = os.path.expanduser("~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2")
    return os.path.join(base, "android-all-15-robolectric-14663667-2.jar")


def parse_rtxt(path):
    out = []
    for line in open(path):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            out.append(parts)  # type kind name value
    return out


def write_library_r(pkg, symbols, merged, dest):
    lines = [f"package {pkg};", "", "public final class R {"]
    by_kind = {}
    for typ, kind, name, _ in symbols:
        key = (kind, name)
        if key in merged:
            by_kind.setdefault(kind, []).append((merged[key][0], name, merged[key][1]))
    for kind in sorted(by_kind):
        lines.append(f"  public static final class {kind} {{")
        seen = set()
        for typ, name, value in by_kind[kind]:
            if name in seen:
                continue
            seen.add(name)
            if typ == "int[]":
                lines.append(f"    public static final int[] {name} = {value};")
            else:
                lines.append(f"    public static final int {name} = {value};")
        lines.append("  }")
    lines.append("}")
    d = os.path.join(dest, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(lines) + "\n")


def main():
    os.makedirs(BUILD, exist_ok=True)
    classes, test_classes = os.path.join(BUILD, "classes"), os.path.join(BUILD, "test-classes")
    main_aars = sorted(os.listdir(os.path.join(BUILD, "aars", "main")))
    all_aars = sorted(os.listdir(os.path.join(BUILD, "aars", "all")))
    stamp = os.path.join(BUILD, "aars", ".unpacked")
    res_dirs, libs = [], []
    if not os.path.exists(stamp) or open(stamp).read() != "\n".join(all_aars) + "\nkotlin_module":
        for a in main_aars:
            unzip_classes(os.path.join(BUILD, "aars", "main", a), classes)
        for a in all_aars:
            if a not in main_aars:
                unzip_classes(os.path.join(BUILD, "aars", "all", a), test_classes)
        shutil.rmtree(os.path.join(BUILD, "aar-res"), ignore_errors=True)
        for a in main_aars:
            dest = os.path.join(BUILD, "aar-res", a[:-4])
            with zipfile.ZipFile(os.path.join(BUILD, "aars", "main", a)) as z:
                for name in z.namelist():
                    if name.startswith("res/") or name in ("R.txt", "AndroidManifest.xml"):
                        z.extract(name, dest)
            if os.path.isdir(os.path.join(dest, "res")):
                rewrite_res(os.path.join(dest, "res"))
        open(stamp, "w").write("\n".join(all_aars) + "\nkotlin_module")
    for a in main_aars:
        dest = os.path.join(BUILD, "aar-res", a[:-4])
        man = os.path.join(dest, "AndroidManifest.xml")
        if not os.path.exists(man):
            continue
        pkg = ET.parse(man).getroot().get("package")
        if os.path.isdir(os.path.join(dest, "res")) and os.listdir(os.path.join(dest, "res")):
            res_dirs.append(os.path.join(dest, "res"))
        if os.path.exists(os.path.join(dest, "R.txt")) and pkg:
            libs.append((pkg, os.path.join(dest, "R.txt")))

    # The project's classes from an earlier build go, so a file taken off the build can't be found there.
    for stale in (("com", "brivetor"), ("app",), ("com", "google", "firebase", "database")):
        shutil.rmtree(os.path.join(classes, *stale), ignore_errors=True)

    # Sources: src/main/java less the left-out files.
    src = os.path.join(BUILD, "src-filtered")
    shutil.rmtree(src, ignore_errors=True)
    left = set()
    if os.path.exists(LEFTOUT):
        for line in open(LEFTOUT):
            line = line.strip()
            if line and not line.startswith("#"):
                left.add(line.split()[0])
    # The stand-ins for libraries that no registry serves compile with the app.
    for java_root in (os.path.join(ROOT, "src", "main", "java"),
                      os.path.join(ROOT, "stubs", "firebase-database", "src", "main", "java")):
        for dirpath, _, files in os.walk(java_root):
            for fn in files:
                p = os.path.join(dirpath, fn)
                rel = os.path.relpath(p, ROOT)
                if rel in left:
                    continue
                d = os.path.join(src, os.path.relpath(dirpath, java_root))
                os.makedirs(d, exist_ok=True)
                shutil.copy2(p, d)

    # Resources: the app's res first (it wins), then each library's.
    os.makedirs(os.path.join(src, *"com.brivetor.xtreamplayer".split(".")), exist_ok=True)
    rtxt = os.path.join(BUILD, "rtxt")
    os.makedirs(rtxt, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml")]
    app_res = os.path.join(ROOT, "src", "main", "res")
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-I", android_extra(), "-J", src, "--output-text-symbols", rtxt,
            "-F", os.path.join(BUILD, "resources.ap_")]
    run(cmd)
    merged = {}
    for typ, kind, name, value in parse_rtxt(os.path.join(rtxt, "R.txt")):
        merged[(kind, name)] = (typ, value)
    app_pkg = ET.parse(os.path.join(ROOT, "src", "main", "AndroidManifest.xml")).getroot().get("package")
    done = {app_pkg}
    for pkg, path in libs:
        if pkg in done:
            continue
        done.add(pkg)
        write_library_r(pkg, parse_rtxt(path), merged, src)

    # Robolectric finds the resources through this file on the test class path.
    cfg = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, "test_config.properties"), "w").write(
        f"android_merged_manifest={os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')}\n"
        f"android_resource_apk={os.path.join(BUILD, 'resources.ap_')}\n"
        f"android_custom_package={app_pkg}\n")


main()
