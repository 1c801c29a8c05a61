#!/usr/bin/env python3
"""Writes the placeholder recitation files the reciters' URLs ask for (Constants' configuration):
audio/reciter1/SSS.mp3 (one per sura, 1..114) and audio/reciter1/SSSAAA.mp3 (one per aya of the
sample quran_data.db), plus a one-colour image.png; reciter2 is a link to reciter1.
Each file is silent MPEG-2 layer III, mono, 16 kHz, 8 kbit/s: 36-byte frames of 36 ms each, so a
file's length in ms equals its size in bytes. Suras 1..3 last 24 s (long enough to seek +-10 s), the
others 1 s; ayat of suras 1..3 last 2 s, the others 1 s.
Run from the repository root: python3 stubs/files/audio/make_audio.py"""
import os
import sqlite3
import struct
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
# sync + MPEG-2 + layer III + no CRC | bitrate 8 kbit/s, 16 kHz | mono; side info and main data all zero.
FRAME = bytes([0xFF, 0xF3, 0x18, 0xC0]) + bytes(32)


def write_mp3(path, seconds):
    with open(path, 'wb') as f:
        f.write(FRAME * round(seconds / 0.036))


def write_png(path, rgb):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    size = 32
    rows = b''.join(b'\x00' + bytes(rgb) * size for _ in range(size))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def main():
    db = sqlite3.connect(':memory:')
    with open(os.path.join(HERE, '..', '..', '..', 'src', 'main', 'sql', 'quran_data.db.sql'), encoding='utf-8') as f:
        db.executescript(f.read())
    folder = os.path.join(HERE, 'reciter1')
    os.makedirs(folder, exist_ok=True)
    for (sora,) in db.execute('SELECT id FROM sora'):
        write_mp3(os.path.join(folder, '%03d.mp3' % sora), 24 if sora <= 3 else 1)
    for sora, aya in db.execute('SELECT soraNum, ayaNum FROM aya'):
        write_mp3(os.path.join(folder, '%03d%03d.mp3' % (sora, aya)), 2 if sora <= 3 else 1)
    write_png(os.path.join(folder, 'image.png'), (0x1B, 0x5E, 0x20))
    link = os.path.join(HERE, 'reciter2')
    if not os.path.lexists(link):
        os.symlink('reciter1', link)


if __name__ == '__main__':
    main()
