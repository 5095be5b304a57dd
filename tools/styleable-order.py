# Prints aapt2 --stable-ids lines that renumber the attrs of the declare-styleables of AARs whose
# code inlines styleable indices (declaration order), reusing the ids aapt2 gave them.
import re, sys, os, glob
out = sys.argv[1]
R = open(os.path.join(out, 'generated-sources/r/com/brivilio/tozisdk/R.java')).read()
for aar in ['net.simonvt.menudrawer.menudrawer-3.0.6']:
    for values in glob.glob(os.path.join(out, 'aar', aar, 'res/values*/*.xml')):
        for decl in re.findall(r'<declare-styleable name="\w+">(.*?)</declare-styleable>', open(values).read(), re.S):
            names = re.findall(r'<attr name="(\w+)"', decl)
            ids = [re.search(r'public static (?:final )?int %s=(0x[0-9a-f]+);' % n, R).group(1) for n in names]
            for n, i in zip(names, sorted(ids, key=lambda x: int(x, 16))):
                print('com.brivilio.tozisdk:attr/%s = %s' % (n, i))
