#!/bin/sh
# Builds the tafser book databases that the stub file server serves under books/ (SAMPLE data):
#   stubs/files/books/Moyser.db  the bundled default (src/main/sql/Moyser.db.sql), downloadable again after delete
#   stubs/files/books/Saadi.db   the same entries under the Saadi book's name
# Run from anywhere, before serving stubs/files: sh stubs/make_books.sh
set -e
cd "$(dirname "$0")/.."
mkdir -p stubs/files/books
python3 - <<'PY'
import os, sqlite3
sql = open("src/main/sql/Moyser.db.sql", encoding="utf-8").read()
books = {"Moyser.db": sql, "Saadi.db": sql.replace("التفسير الميسر", "تفسير السعدي").replace("Moyser", "Saadi")}
for name, script in books.items():
    dst = os.path.join("stubs/files/books", name)
    if os.path.exists(dst):
        os.remove(dst)
    con = sqlite3.connect(dst)
    con.executescript(script)
    con.commit()
    con.close()
    print("built", dst)
PY
