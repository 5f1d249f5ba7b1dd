# Keeps excluded.txt current: repeats `mvn -o compile`, adding each file that fails to excluded.txt
# with its first errors, until the build compiles. To bring files in, delete their lines (or empty
# the list to recompute it whole; a cycle of files only comes in when all its lines go together).
#   python3 tools/update-excluded.py [project dir]
import re,subprocess,sys,collections,os
os.chdir(sys.argv[1] if len(sys.argv)>1 else os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
pat=re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?/\S*?/target/src-in/(\S+?\.(?:kt|java))(?::\[\d+,\d+\]|: \(\d+, \d+\)|:\d+:\d+)?:? ?(.*)$')
for it in range(60):
    r=subprocess.run(['mvn','-B','-o','compile'],capture_output=True,text=True)
    out=r.stdout
    if r.returncode==0: print('COMPILES'); break
    errs=collections.OrderedDict()
    last=None
    for line in out.splitlines():
        sm=re.match(r'^\[ERROR\]\s+symbol:\s+(.*)$',line)
        if sm and last and errs[last]:
            if sm.group(1) not in errs[last][-1]: errs[last][-1]+=' '+sm.group(1).strip()
            continue
        m=pat.match(line)
        if m:
            last=m.group(1)
            f,msg=m.group(1),m.group(2).strip()
            errs.setdefault(f,[])
            if len(errs[f])<3 and msg and msg not in errs[f]: errs[f].append(msg)
    if not errs:
        print(out[-3000:]); sys.exit(1)
    with open('excluded.txt','a') as fh:
        for f,ms in errs.items():
            reason='; '.join(m[:90] for m in ms)
            fh.write(f'src/main/java/{f}  # {reason}\n')
    lines=sorted(set(open('excluded.txt').read().splitlines()))
    open('excluded.txt','w').write('\n'.join(l for l in lines if l.strip())+'\n')
    print(it, 'excluded', len(errs), flush=True)
