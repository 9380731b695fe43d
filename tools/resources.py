#!/usr/bin/env python3
"""Compiles the app's and the unpacked AARs' resources with Debian's aapt (API 29 framework).

Run by the build (exec-maven-plugin, generate-sources) with the project root as argument.
Puts each AAR's classes.jar contents into target/classes (the compile and test classpaths).
Copies each AAR's res/ to target/aar-res, rewrites the few forms that aapt 1 cannot read,
then makes one resource apk (target/resources.ap_) and R.java for the app and every AAR
package, and writes Robolectric's test_config.properties pointing at them.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_ALL = '15-robolectric-14663667-2'
root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(root, 'target')
aars, out_res = os.path.join(target, 'aars'), os.path.join(target, 'aar-res')


def framework_attrs():
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+):', dump))


def clean_values(text):
    text = re.sub(r'<id name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)
    text = re.sub(r'<id name=("[^"]*")>\s*</id>', r'<item type="id" name=\1/>', text)
    text = re.sub(r'<dimen name=("[^"]*")>([-\d.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name=\1>\2</item>', text)
    text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:\w+")', r'<attr \1', text)

    def dedupe(m):
        seen, lines = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr\b[^>]*\bname="([\w:]+)"', line)
            if a and a.group(1) in seen and line.strip().endswith('/>'):
                continue
            if a: seen.add(a.group(1))
            lines.append(line)
        return '\n'.join(lines)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)


def unknown_styleable_attrs(text, known):
    """(styleable, attr) pairs of framework attrs that API 29's framework lacks."""
    pairs = []
    for m in re.finditer(r'<declare-styleable name="(\w+)".*?</declare-styleable>', text, re.S):
        for a in re.findall(r'<attr\b[^>]*name="android:(\w+)"', m.group(0)):
            if a not in known:
                pairs.append((m.group(1), a))
    return pairs


def clean_tree(src, dst, known, removed):
    unknown = re.compile(r'\s+android:(\w+)="[^"]*"')
    unknown_item = re.compile(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>')
    unknown_attr = re.compile(r'\s*<attr\b[^>]*name="android:(\w+)"[^>]*/>')
    for folder in sorted(os.listdir(src)):
        v = re.search(r'-v(\d+)', folder)
        if v and int(v.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if not name.endswith('.xml'):
                shutil.copyfile(s, d); continue
            text = open(s, encoding='utf-8').read()
            if folder.startswith('values'):
                removed += unknown_styleable_attrs(text, known)
                text = clean_values(text)
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            text = unknown.sub(lambda m: m.group(0) if m.group(1) in known else '', text)
            text = unknown_attr.sub(lambda m: m.group(0) if m.group(1) in known else '', text)
            text = unknown_item.sub(lambda m: m.group(0) if m.group(1) in known else '', text)
            open(d, 'w', encoding='utf-8').write(text)


def unpack_aars(classes):
    stamp = os.path.join(target, 'aar-classes.stamp')
    if os.path.exists(stamp):
        return
    for aar in sorted(f for f in os.listdir(aars) if f.endswith('.aar')):
        folder = os.path.join(aars, aar[:-4])
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            z.extractall(folder, [n for n in z.namelist()
                                  if n in ('classes.jar', 'AndroidManifest.xml') or n.startswith('res/')])
        jar = os.path.join(folder, 'classes.jar')
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes)
    open(stamp, 'w').close()


def runtime_attr_ids():
    """android.R.attr ids of the framework the tests run on (Robolectric's android-all)."""
    jar = os.path.join(os.path.expanduser('~'), '.m2', 'repository', 'org', 'robolectric', 'android-all',
                       ANDROID_ALL, f'android-all-{ANDROID_ALL}.jar')
    out = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$attr'], capture_output=True, text=True).stdout
    return {n: int(v) for n, v in re.findall(r'int (\w+) = (-?\d+);', out)}


def restore_styleable_attrs(gen, removed):
    """Puts the framework attrs that aapt (API 29) could not see back into the styleables of every
    R.java, with the ids of the framework the app runs on, so library code that reads them finds
    its R fields."""
    if not removed:
        return
    ids = runtime_attr_ids()
    wanted = {}
    for styleable, attr in removed:
        if attr in ids:
            wanted.setdefault(styleable, set()).add(attr)
    for folder, _, files in os.walk(gen):
        if 'R.java' not in files:
            continue
        path = os.path.join(folder, 'R.java')
        text = open(path).read()
        for styleable, attrs in wanted.items():
            m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, text)
            if not m:
                continue
            old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
            fields = dict(re.findall(r'public static final int (%s_\w+) = (\d+);' % styleable, text))
            names = {int(i): n for n, i in fields.items()}
            entries = [(v, names.get(i)) for i, v in enumerate(old)] + \
                      [(ids[a], f'{styleable}_android_{a}') for a in attrs if f'{styleable}_android_{a}' not in fields]
            entries.sort()
            array = ', '.join('0x%08x' % v for v, _ in entries)
            text = text.replace(m.group(0), 'public static final int[] %s = { %s };' % (styleable, array))
            for n in fields:
                text = re.sub(r'\n\s*public static final int %s = \d+;' % n, '', text)
            decl = ''.join(f'\n        public static final int {n} = {i};' for i, (_, n) in enumerate(entries) if n)
            text = text.replace('public static final int[] %s = {' % styleable, decl.lstrip('\n') + '\n        public static final int[] %s = {' % styleable, 1)
        open(path, 'w').write(text)


def main():
    unpack_aars(os.path.join(target, 'classes'))
    packages, res_dirs, removed = [], [], []
    fresh = not os.path.isdir(out_res)
    known = framework_attrs() if fresh else set()
    for name in sorted(d for d in os.listdir(aars) if os.path.isdir(os.path.join(aars, d))):
        manifest = os.path.join(aars, name, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            packages.append(re.search(r'package="([\w.]+)"', open(manifest).read()).group(1))
        res = os.path.join(aars, name, 'res')
        if os.path.isdir(res) and os.listdir(res):
            if fresh:
                clean_tree(res, os.path.join(out_res, name), known, removed)
            res_dirs.append(os.path.join(out_res, name))
    removed_list = os.path.join(target, 'aar-res-removed.txt')
    if fresh:
        with open(removed_list, 'w') as f:
            f.writelines(f'{s} {a}\n' for s, a in sorted(set(removed)))
    gen = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(root, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(root, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-J', gen, '-F', apk, '--extra-packages', ':'.join(sorted(set(packages)))]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit(result.returncode)
    restore_styleable_attrs(gen, [l.split() for l in open(removed_list) if l.strip()])
    config = os.path.join(target, 'test-config', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={root}/src/main/AndroidManifest.xml\n'
                f'android_resource_apk={apk}\n'
                f'android_custom_package=arr.scanner.qrcodereader\n')


main()
