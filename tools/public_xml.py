#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and values/ids.xml) from the checked-in R.java.

Every resource that R.java names and res/ defines is pinned to the id R.java gives it, so that the
ids aapt assigns match the given R class. Every id of R.java is declared in ids.xml, since aapt
refuses to pin an id that only a layout's @+id defines. Run by the build before aapt.
"""
import os, re, glob

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
R_JAVA = os.path.join(ROOT, 'src/main/java/com/alderel/umplus/R.java')


def r_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
        if m and kind != 'styleable':
            ids.setdefault(kind, {})[m.group(1)] = m.group(2)
    return ids


def defined():
    have = {}
    tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
            'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'drawable': 'drawable'}
    for d in os.listdir(RES):
        kind = d.split('-')[0]
        for f in glob.glob(os.path.join(RES, d, '*')):
            name = os.path.basename(f)
            if kind == 'values':
                if name in ('public.xml', 'ids.xml'):
                    continue
                text = open(f, encoding='utf-8').read()
                for tag, name_ in re.findall(r'<([\w-]+)\s+name="([^"]+)"', text):
                    if tag in tags:
                        have.setdefault(tags[tag], set()).add(name_)
                for t, name_ in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
                    have.setdefault(t, set()).add(name_)
            else:
                have.setdefault(kind, set()).add(name.split('.')[0])
    return have


def main():
    ids, have = r_ids(), defined()
    pub = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by tools/public_xml.py from R.java. -->', '<resources>']
    for kind in sorted(ids):
        if kind == 'id':
            continue
        for xml_name in sorted(have.get(kind, ())):
            r_name = xml_name.replace('.', '_')
            if r_name in ids[kind]:
                pub.append('    <public type="%s" name="%s" id="%s" />' % (kind, xml_name, ids[kind][r_name]))
    for name, value in sorted(ids.get('id', {}).items()):
        pub.append('    <public type="id" name="%s" id="%s" />' % (name, value))
    pub.append('</resources>')
    decl = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by tools/public_xml.py from R.java. -->', '<resources>']
    decl += ['    <item type="id" name="%s" />' % n for n in sorted(ids.get('id', {}))]
    decl.append('</resources>')
    for name, lines in (('public.xml', pub), ('ids.xml', decl)):
        with open(os.path.join(RES, 'values', name), 'w', encoding='utf-8') as f:
            f.write('\n'.join(lines) + '\n')


if __name__ == '__main__':
    main()
