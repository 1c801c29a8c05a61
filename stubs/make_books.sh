#!/bin/sh
# Builds the tafser book databases that the stub file server serves under books/ (SAMPLE data):
#   stubs/files/books/Saadi.db   from stubs/files/books/Saadi.db.sql
#   stubs/files/books/Moyser.db  from src/main/sql/Moyser.db.sql (the bundled default, downloadable again after delete)
# Run from anywhere, before serving stubs/files: sh stubs/make_books.sh
set -e
cd "$(dirname "$0")/.."
python3 - <<'PY'
import os, sqlite3
for src, dst in (("stubs/files/books/Saadi.db.sql", "stubs/files/books/Saadi.db"),
                 ("src/main/sql/Moyser.db.sql", "stubs/files/books/Moyser.db")):
    if os.path.exists(dst):
        os.remove(dst)
    con = sqlite3.connect(dst)
    with open(src, encoding="utf-8") as f:
        con.executescript(f.read())
    con.commit()
    con.close()
    print("built", dst)
PY
