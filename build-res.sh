#!/usr/bin/env bash
# Resources and assets for the app (run by app.xml in the initialize phase):
# - each src/main/sql/NAME.sql becomes the bundled database target/assets/NAME (python3's sqlite3);
# - src/main/assets is copied beside them (Robolectric's merged assets);
# - the stub file server's recitations and book databases are made in stubs/files (see README);
# - Debian's aapt links src/main/res with every AAR's res/ against framework-res.apk and writes R.java
#   for the app, its player and tafser parts and each library package, plus target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
aars=aars/target/aars
out=target
mkdir -p "$out/assets" "$out/generated-sources/r"
[ -d src/main/assets ] && cp -r src/main/assets/. "$out/assets/"
for sql in src/main/sql/*.sql; do
  [ -e "$sql" ] || continue
  db="$out/assets/$(basename "$sql" .sql)"
  rm -f "$db"
  python3 -c 'import sqlite3,sys; c=sqlite3.connect(sys.argv[2]); c.executescript(open(sys.argv[1],encoding="utf-8").read()); c.commit(); c.close()' "$sql" "$db"
done
python3 stubs/files/audio/make_audio.py
sh stubs/make_books.sh >/dev/null
res_args=() pkgs=com.renrinex.player:com.renrinex.tafser
for d in "$aars"/*/; do
  case "$(basename "$d")" in core-1.4.0|junit-*|monitor-*|espresso-*) continue;; esac
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs="$pkgs:$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A "$out/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$pkgs" -F "$out/resources.ap_"
