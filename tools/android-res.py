#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here (run at generate-sources).

1. Copies src/main/java into target/src-main, less the files named in not-built.txt.
2. Unpacks the classes of every AAR that the dependency plugin copied (target/aar/main and
   target/aar/test) into target/classes and target/test-classes.
3. Compiles src/main/res with the res of every AAR through Debian's aapt (v1, API 29), writing an R
   class for the app and each library package and the resource apk, after rewriting what aapt v1
   cannot read in the AARs' res.
4. Writes com/android/tools/test_config.properties so that Robolectric finds manifest and resources.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.belriria.student"


def copy_sources():
    src = os.path.join(ROOT, "src/main/java")
    dst = os.path.join(TARGET, "src-main")
    listed = set()
    with open(os.path.join(ROOT, "not-built.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                listed.add(line)
    if os.path.isdir(dst):
        shutil.rmtree(dst)
    for d, _, files in os.walk(src):
        for name in files:
            full = os.path.join(d, name)
            rel = os.path.relpath(full, ROOT)
            if rel in listed:
                continue
            out = os.path.join(dst, os.path.relpath(full, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy2(full, out)


def aars(kind):
    base = os.path.join(TARGET, "aar", kind)
    found = []
    for d, _, files in os.walk(base):
        found += [os.path.join(d, f) for f in files if f.endswith(".aar")]
    # An artifact copied at an older version by an earlier build stays in target/aar; only the
    # newest version of each artifact (repository layout: <artifact>/<version>/) is used.
    newest = {}
    for path in found:
        version_dir = os.path.dirname(path)
        artifact_dir = os.path.dirname(version_dir)
        key = tuple(int(p) if p.isdigit() else 0 for p in re.split(r"[.-]", os.path.basename(version_dir)))
        if artifact_dir not in newest or key > newest[artifact_dir][0]:
            newest[artifact_dir] = (key, path)
    return sorted(path for _, path in newest.values())


def unpack(aar, classes_dir, res_root):
    """Unpacks classes into classes_dir; returns (package, res dir or None)."""
    name = os.path.basename(aar)[:-4]
    out = os.path.join(TARGET, "aar-x", name)
    stamp = os.path.join(out, ".done")
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
        if os.path.isdir(out):
            shutil.rmtree(out)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        open(stamp, "w").close()
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                if entry.endswith("/"):
                    continue
                if entry.startswith("META-INF/") and not (entry.endswith(".kotlin_module")
                                                          or entry.startswith("META-INF/services/")):
                    continue
                z.extract(entry, classes_dir)
    manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    res = os.path.join(out, "res")
    if not os.path.isdir(res) or not any(os.scandir(res)):
        return package, None
    fixed = os.path.join(res_root, name)
    if not os.path.exists(os.path.join(fixed, ".done")):
        fix_res(res, fixed)
        open(os.path.join(fixed, ".done"), "w").close()
    return package, fixed


def qualifier_api(dirname):
    m = re.search(r"-v(\d+)$", dirname)
    return int(m.group(1)) if m else 0


def fix_res(res, out):
    """Rewrites an AAR's res for aapt v1 (see shared notes 08-build.md)."""
    if os.path.isdir(out):
        shutil.rmtree(out)
    macros = {}
    ids = set()
    texts = {}
    for d in sorted(os.listdir(res)):
        if qualifier_api(d) >= 30:
            continue
        for f in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, f)
            if f.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
                ids.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)', text))
                texts[(d, f)] = text
            else:
                texts[(d, f)] = None
    for (d, f), text in texts.items():
        dst = os.path.join(out, d, f)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        if text is None:
            shutil.copy2(os.path.join(res, d, f), dst)
            continue
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
        text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        text = re.sub(r'(<attr )format="[^"]*" (name="android:[^"]+")', r'\1\2', text)
        text = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
        open(dst, "w", encoding="utf-8").write(text)
    if ids:
        os.makedirs(os.path.join(out, "values"), exist_ok=True)
        with open(os.path.join(out, "values", "aapt1_ids.xml"), "w") as f:
            f.write("<resources>\n")
            for i in sorted(ids):
                f.write(f'  <item name="{i}" type="id"/>\n')
            f.write("</resources>\n")


def newest(paths):
    t = 0
    for p in paths:
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
        for d, _, files in os.walk(p):
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(d, f)))
    return t


def run_aapt(packages, res_dirs):
    gen = os.path.join(TARGET, "generated-sources", "r")
    apk = os.path.join(TARGET, "resources.ap_")
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    app_res = os.path.join(ROOT, "src/main/res")
    inputs = [manifest, app_res, os.path.join(ROOT, "tools/android-res.py")]
    if os.path.exists(apk) and os.path.isdir(gen) and os.path.getmtime(apk) > newest(inputs):
        return
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    extra = sorted(set(packages) - {APP_PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", gen, "-F", apk + ".tmp",
           "--extra-packages", ":".join(extra)]
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for r in res_dirs:
        cmd += ["-S", r]
    proc = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in proc.stderr.splitlines() if "nothing matches overlay file" not in l]
    if proc.returncode != 0:
        sys.stderr.write("\n".join(errors) + "\n")
        sys.exit("aapt failed")
    os.replace(apk + ".tmp", apk)
    for d, _, files in os.walk(gen):
        for f in files:
            if f != "R.java":
                continue
            path = os.path.join(d, f)
            text = open(path, encoding="utf-8").read()
            m = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);", text)
            if m and "ColorStateListItem_android_lStar" not in text:
                text = text.replace(m.group(0), m.group(0) + "\n        public static "
                                    + (m.group(1) or "") + "int ColorStateListItem_android_lStar="
                                    + m.group(2) + ";")
                open(path, "w", encoding="utf-8").write(text)


def main():
    copy_sources()
    res_root = os.path.join(TARGET, "aar-res")
    packages, res_dirs = [], []
    for aar in aars("main"):
        package, res = unpack(aar, os.path.join(TARGET, "classes"), res_root)
        packages.append(package)
        if res:
            res_dirs.append(res)
    for aar in aars("test"):
        unpack(aar, os.path.join(TARGET, "test-classes"), res_root)
    run_aapt(packages, res_dirs)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
