#!/usr/bin/env python3
"""AARs and resources for the build. Each AAR of target/aar-files is unpacked into target/aar/NAME, and its
classes.jar and libs/*.jar into target/aar-classes; target/classes (the compile and test class paths) starts
each build as a copy of it, so that no class of an earlier build stays. Debian's aapt links src/main/res with the resources of every AAR in target/aar.

Makes target/robolectric/resources.ap_ (the resource package Robolectric loads, with the manifest and assets),
target/robolectric/com/android/tools/test_config.properties, and the R classes: gartevo.sketchar and the app's
other R packages from aapt, each library's R (its R.txt symbols, with the values of the linked table), compiled
with javac into target/classes.

usage: aapt.py TARGET_DIR FRAMEWORK_RES_APK
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
APP_PACKAGE = 'gartevo.sketchar'
# R packages that the app's own code names besides gartevo.sketchar
APP_EXTRA_PACKAGES = ['gartevo.sketchar.base', 'gartevo.sketchar.brush', 'gartevo.sketchar.debug',
                      'gartevo.sketchar.shared.ui', 'com.adapty', 'com.samsung.android.sdk.iap.lib']
ANDROID_ATTR = re.compile(r'\s(android:[A-Za-z_]+)="[^"]*"')
ANDROID_ITEM = re.compile(r'<item name="android:([A-Za-z_]+)"[^>]*?(/>|>.*?</item>)', re.S)


def framework_attrs(framework):
    out = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', out))


def qualifier_api(dirname):
    m = re.search(r'-v(\d+)$', dirname)
    return int(m.group(1)) if m else 0


ATTR_DEFINITION = re.compile(r'<attr ([^>]*?)name="(\w+)"([^>]*?)(/>|>.*?</attr>)', re.S)
STYLEABLE_OR_ATTR = re.compile(r'(<declare-styleable .*?</declare-styleable>)|' + ATTR_DEFINITION.pattern, re.S)
MACRO = re.compile(r'<macro name="(\w+)">([^<]*)</macro>')


def clean_library_res(src, dst, known, attrs, macros):
    """A copy of a library's res that aapt 1 links against API 29's framework-res: no folders for newer APIs, no
    newer android attrs, no second definition of an attr that an earlier library defined, ids as items and
    aapt 2's macros put in place."""
    for d in sorted(os.listdir(src)):
        if qualifier_api(d) > 29:
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dst, d, f)
            if not f.endswith('.xml'):
                shutil.copyfile(s, t)
                continue
            with open(s, encoding='utf-8') as fh:
                text = fh.read()
            text = ANDROID_ATTR.sub(lambda m: m.group(0) if m.group(1)[8:] in known else '', text)
            text = re.sub(r'<attr (?:format="[\w|]+" )?name="android:(\w+)"\s*/>',
                          lambda m: f'<attr name="android:{m.group(1)}"/>' if m.group(1) in known else '', text)
            text = re.sub(r'<id name="(\w+)"\s*/>', r'<item name="\1" type="id"/>', text)
            text = MACRO.sub('', text)
            text = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
            if not d.startswith('values'):
                text = text.replace('"@id/', '"@+id/')
            else:
                text = STYLEABLE_OR_ATTR.sub(lambda b: ATTR_DEFINITION.sub(
                    lambda m: define_attr(m, attrs, f'<attr name="{m.group(2)}"/>'), b.group(0)) if b.group(1)
                    else define_attr(ATTR_DEFINITION.match(b.group(0)), attrs, ''), text)
            text = ANDROID_ITEM.sub(lambda m: m.group(0) if m.group(1) in known else '', text)
            with open(t, 'w', encoding='utf-8') as fh:
                fh.write(text)


def define_attr(m, attrs, again):
    name, definition = m.group(2), 'format=' in m.group(1) + m.group(3) or m.group(4) != '/>'
    if not definition or name.startswith('android:'):
        return m.group(0)
    if name in attrs:
        return again
    attrs.add(name)
    return m.group(0)


def library_macros(lib_res_dirs):
    macros = {}
    for res in lib_res_dirs:
        for d in os.listdir(res):
            if d.startswith('values'):
                for f in os.listdir(os.path.join(res, d)):
                    with open(os.path.join(res, d, f), encoding='utf-8') as fh:
                        macros.update(MACRO.findall(fh.read()))
    return macros


def manifest_package(path):
    with open(path, encoding='utf-8') as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def read_r_java(path):
    """(type, name) -> value text, from an aapt R.java."""
    values, kind = {}, None
    with open(path, encoding='utf-8') as fh:
        text = fh.read()
    for m in re.finditer(r'public static final class (\w+)|public static final int(\[\])? (\w+)\s*=\s*(\{[^}]*\}|[^;]+);',
                         text):
        if m.group(1):
            kind = m.group(1)
        else:
            values[(kind, m.group(3))] = re.sub(r'\s+', ' ', m.group(4).strip())
    return values


def library_r(package, r_txt, values):
    """A library's R class: the symbols of its R.txt, with the linked values."""
    types = {}
    with open(r_txt, encoding='utf-8') as fh:
        for line in fh:
            parts = line.split(None, 3)
            if len(parts) < 4:
                continue
            java_type, kind, name = parts[0], parts[1], parts[2]
            value = values.get((kind, name))
            if value is None:
                value = '{}' if java_type == 'int[]' else '0'
            types.setdefault(kind, []).append(f'    public static final {java_type} {name} = {value};')
    body = ''.join(f'  public static final class {k} {{\n' + '\n'.join(v) + '\n  }\n' for k, v in types.items())
    return f'package {package};\n\npublic final class R {{\n{body}}}\n'


def unpack_aars(target):
    aars = os.path.join(target, 'aar')
    classes = os.path.join(target, 'aar-classes')
    files = os.path.join(target, 'aar-files')
    for f in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        dest = os.path.join(aars, f[:-4])
        stamp = os.path.join(target, 'aar-classes.done', f)
        if os.path.isfile(stamp):
            continue
        with zipfile.ZipFile(os.path.join(files, f)) as z:
            z.extractall(dest)
        libs = os.path.join(dest, 'libs')
        jars = ['classes.jar'] + (['libs/' + j for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
                                  if os.path.isdir(libs) else [])
        for jar in jars:
            if os.path.isfile(os.path.join(dest, jar)):
                with zipfile.ZipFile(os.path.join(dest, jar)) as z:
                    for entry in z.namelist():
                        if not entry.endswith('/') and not re.match(r'META-INF/[^/]+\.(SF|RSA|DSA|MF)$', entry):
                            z.extract(entry, classes)
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, 'w').close()
    return aars


def main():
    target, framework = sys.argv[1], sys.argv[2]
    aars = unpack_aars(target)
    work = os.path.join(target, 'aapt')
    shutil.rmtree(work, ignore_errors=True)
    gen, lib_gen = os.path.join(work, 'gen'), os.path.join(work, 'lib-gen')
    robo = os.path.join(target, 'robolectric')
    os.makedirs(gen)
    os.makedirs(lib_gen)
    os.makedirs(os.path.join(robo, 'com/android/tools'), exist_ok=True)

    known = framework_attrs(framework)
    attrs = set()
    res_dirs, libraries = [], []
    names = sorted(os.listdir(aars)) if os.path.isdir(aars) else []
    macros = library_macros([os.path.join(aars, n, 'res') for n in names if os.path.isdir(os.path.join(aars, n, 'res'))])
    for name in names:
        lib = os.path.join(aars, name)
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        if not os.path.isfile(manifest):
            continue
        package = manifest_package(manifest)
        if os.path.isfile(os.path.join(lib, 'R.txt')) and os.path.getsize(os.path.join(lib, 'R.txt')):
            libraries.append((package, os.path.join(lib, 'R.txt')))
        if os.path.isdir(os.path.join(lib, 'res')) and os.listdir(os.path.join(lib, 'res')):
            clean = os.path.join(work, 'res', name)
            clean_library_res(os.path.join(lib, 'res'), clean, known, attrs, macros)
            res_dirs.append(clean)

    apk = os.path.join(robo, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', framework, '-J', gen, '-F', apk,
           '--extra-packages', ':'.join(APP_EXTRA_PACKAGES), '-S', os.path.join(ROOT, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.stderr.write(result.stderr)
        sys.exit('aapt failed')

    values = read_r_java(os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java'))
    own = {APP_PACKAGE, *APP_EXTRA_PACKAGES}
    for package, r_txt in libraries:
        if package in own:
            continue
        path = os.path.join(lib_gen, *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w', encoding='utf-8') as fh:
            fh.write(library_r(package, r_txt, values))

    sources = [os.path.join(d, f) for top in (gen, lib_gen) for d, _, fs in os.walk(top) for f in fs]
    classes = os.path.join(target, 'classes')
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(os.path.join(target, 'aar-classes'), exist_ok=True)
    shutil.copytree(os.path.join(target, 'aar-classes'), classes)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', classes, *sources], check=True)

    with open(os.path.join(ROOT, 'src/main/AndroidManifest.xml'), 'rb') as src, \
            open(os.path.join(robo, 'AndroidManifest.xml'), 'wb') as dst:
        dst.write(src.read())
    with open(os.path.join(robo, 'com/android/tools/test_config.properties'), 'w') as fh:
        fh.write(f'android_merged_manifest={os.path.join(robo, "AndroidManifest.xml")}\n'
                 f'android_resource_apk={apk}\n'
                 f'android_merged_assets={assets}\n'
                 f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    main()
