#!/usr/bin/env bash
# Unpacks classes.jar, res/ and AndroidManifest.xml of each AAR in $1 into $2/<name>/.
# aapt 1 rejects <id name="x"/> in values files: it is rewritten as <item type="id" name="x"/>.
set -euo pipefail
in=$1 out=$2
for aar in "$in"/*.aar; do
  name=$(basename "$aar" .aar)
  dest="$out/$name"
  [ -f "$dest/.done" ] && continue
  rm -rf "$dest" && mkdir -p "$dest"
  (cd "$dest" && unzip -qo "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' 2>/dev/null || true)
  [ -f "$dest/classes.jar" ] || (cd "$dest" && python3 -c "import zipfile; zipfile.ZipFile('empty.jar','w').close()" && mv empty.jar classes.jar)
  if [ -d "$dest/res" ]; then
    find "$dest/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  touch "$dest/.done"
done
# One jar with the classes of every library AAR (the test libraries apart), for the app's class path.
python3 - "$out" <<'PY'
import os, sys, zipfile
out = sys.argv[1]
skip = ("core-1.4.0", "junit-", "monitor-", "espresso-")
seen = set()
with zipfile.ZipFile(os.path.join(out, "aar-classes.jar"), "w") as merged:
    for name in sorted(os.listdir(out)):
        jar = os.path.join(out, name, "classes.jar")
        if name.startswith(skip) or not os.path.isfile(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                if entry not in seen and not entry.endswith("/"):
                    seen.add(entry)
                    merged.writestr(entry, z.read(entry))
PY
