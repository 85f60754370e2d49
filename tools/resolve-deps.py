#!/usr/bin/env python3
"""Resolves the app's top-level libraries the way Gradle does (highest version wins,
Kotlin-multiplatform roots replaced by their -android/-jvm artifact) from Maven Central's
POMs, and prints the flat <dependency> block that pom.xml carries between its markers.
Usage: tools/resolve-deps.py > /tmp/deps.xml   (then paste between the markers)"""
import re, sys, urllib.request, concurrent.futures
import xml.etree.ElementTree as ET

REPO = "https://repo.maven.apache.org/maven2"
TOP = """androidx.appcompat:appcompat:1.8.0 androidx.recyclerview:recyclerview:1.4.0
androidx.constraintlayout:constraintlayout:2.2.2 androidx.cardview:cardview:1.0.0
androidx.coordinatorlayout:coordinatorlayout:1.3.0 androidx.core:core-ktx:1.16.0
androidx.fragment:fragment-ktx:1.9.1 androidx.activity:activity-ktx:1.10.1
androidx.lifecycle:lifecycle-runtime-ktx:2.10.0 androidx.lifecycle:lifecycle-livedata-ktx:2.10.0
androidx.lifecycle:lifecycle-viewmodel-ktx:2.10.0 androidx.localbroadcastmanager:localbroadcastmanager:1.1.0
androidx.databinding:viewbinding:8.7.2 androidx.room:room-runtime:2.6.1 androidx.room:room-ktx:2.6.1
androidx.media3:media3-exoplayer:1.8.0 androidx.media3:media3-exoplayer-hls:1.8.0 androidx.media3:media3-ui:1.8.0 androidx.media3:media3-datasource-okhttp:1.8.0
io.github.anilbeesetti:nextlib-media3ext:1.8.0-0.9.0 com.github.bumptech.glide:glide:4.16.0
com.google.android.material:material:1.14.0 com.google.code.gson:gson:2.13.1 com.squareup.okhttp3:okhttp:4.12.0
com.google.firebase:firebase-messaging:25.1.3 org.jetbrains.kotlinx:kotlinx-coroutines-android:1.10.2
com.google.zxing:core:3.5.3 androidx.security:security-crypto:1.1.0-alpha06
org.jetbrains.kotlin:kotlin-stdlib:2.2.21 io.coil-kt:coil:2.7.0""".split()
SKIP = {"org.jetbrains.kotlin:kotlin-stdlib-common", "org.jetbrains.kotlin:kotlin-stdlib-jdk7",
        "org.jetbrains.kotlin:kotlin-stdlib-jdk8"}
NS = "{http://maven.apache.org/POM/4.0.0}"
cache = {}


def fetch(path):
    if path not in cache:
        try:
            with urllib.request.urlopen(f"{REPO}/{path}", timeout=60) as r:
                cache[path] = r.read()
        except Exception:
            cache[path] = None
    return cache[path]


def exists(path):
    try:
        urllib.request.urlopen(urllib.request.Request(f"{REPO}/{path}", method="HEAD"), timeout=60)
        return True
    except Exception:
        return False


def gpath(g, a, v, ext):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"


def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r"[.\-]", v)]


def pom(g, a, v):
    data = fetch(gpath(g, a, v, "pom"))
    if data is None:
        return None
    root = ET.fromstring(data)
    t = lambda e, n: (e.findtext(NS + n) or "").strip()
    props = {"project.version": v, "version": v, "pom.version": v, "project.groupId": g}
    parent = root.find(NS + "parent")
    managed = {}
    if parent is not None:
        pp = pom(t(parent, "groupId"), t(parent, "artifactId"), t(parent, "version"))
        if pp:
            props.update(pp["props"]); managed.update(pp["managed"])
    for p in (root.find(NS + "properties") or []):
        props[p.tag.replace(NS, "")] = (p.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            managed[f"{sub(t(d, 'groupId'))}:{t(d, 'artifactId')}"] = sub(t(d, "version"))
    deps = []
    ds = root.find(NS + "dependencies")
    for d in (ds if ds is not None else []):
        if t(d, "scope") in ("test", "provided", "system") or t(d, "optional") == "true":
            continue
        ga = f"{sub(t(d, 'groupId'))}:{sub(t(d, 'artifactId'))}"
        ver = sub(t(d, "version")) or managed.get(ga, "")
        ver = ver.strip("[]()").split(",")[0]
        if ver:
            deps.append((ga, ver))
    return {"props": props, "managed": managed, "deps": deps, "packaging": t(root, "packaging") or "jar"}


def variant(g, a, v):
    """A Kotlin-multiplatform root stands for its -android (or -jvm) artifact."""
    info = pom(g, a, v)
    if info and info["packaging"] != "aar":
        for suffix in ("-android", "-jvm"):
            if fetch(gpath(g, a + suffix, v, "pom")) is not None and not a.endswith(suffix):
                return a + suffix
    return a


best, done = {}, set()
queue = [(c.rsplit(":", 1)[0], c.rsplit(":", 1)[1]) for c in TOP]
while queue:
    with concurrent.futures.ThreadPoolExecutor(16) as ex:
        list(ex.map(lambda q: pom(*q[0].split(":"), q[1]), queue))
    nxt = []
    for ga, v in queue:
        if ga in SKIP or (ga, v) in done:
            continue
        done.add((ga, v))
        if ga in best and vkey(best[ga]) >= vkey(v):
            continue
        best[ga] = v
        info = pom(*ga.split(":"), v)
        if info is None:
            print(f"<!-- not found: {ga}:{v} -->", file=sys.stderr)
            continue
        nxt.extend(info["deps"])
    queue = nxt

out = {}
for ga, v in sorted(best.items()):
    g, a = ga.split(":")
    a2 = variant(g, a, v)
    if a2 != a:
        continue  # the variant is resolved on its own (its POM lists it or we add it below)
    out[ga] = v
for ga, v in sorted(best.items()):
    g, a = ga.split(":")
    a2 = variant(g, a, v)
    if a2 != a and f"{g}:{a2}" not in out:
        out[f"{g}:{a2}"] = v
for ga, v in sorted(out.items()):
    g, a = ga.split(":")
    info = pom(g, a, v)
    typ = "aar" if info and info["packaging"] == "aar" else "jar"
    if typ == "jar" and not exists(gpath(g, a, v, "jar")) and exists(gpath(g, a, v, "aar")):
        typ = "aar"
    if typ == "jar" and info and info["packaging"] == "pom":
        continue
    extra = "<type>aar</type>" if typ == "aar" else ""
    print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{extra}"
          f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
