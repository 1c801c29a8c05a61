-- SAMPLE aya areas for rectangles.db (RectangleDatabase, Room version 1), matching the sample
-- quran_data.db. Page image pixels, pages 1000 x 1600: top-left (x, y), width w, height h; one line
-- per aya, lines never touch. ayaId = the aya's number in its sura.
-- Rows are made by arithmetic: the sample's 6 pages hold suras 1 | 2-18 | 19-40 | 41-64 | 65-89 | 90-114, sura i
-- has digit i of the count string as its number of ayat (1 past the string's end). Each page is a column
-- of bands from y = 100, band height h = 175 on page 1 and 28 elsewhere: per sura a header band, then
-- one band per aya; i = a band's index on its page.
-- Area of aya band i: x 60, y 100 + h*i, w 880, h - 1; id = n - s (n = band number overall, less the
-- s sura headers before it) = aya.id of quran_data.db.
CREATE TABLE IF NOT EXISTS `ayaRectangle` (`id` INTEGER NOT NULL, `ayaId` INTEGER NOT NULL, `suraId` INTEGER NOT NULL, `page` INTEGER NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `w` INTEGER NOT NULL, `h` INTEGER NOT NULL, PRIMARY KEY(`id`));
BEGIN;
WITH RECURSIVE s(s) AS (SELECT 1 UNION ALL SELECT s+1 FROM s WHERE s<114),
k(k) AS (SELECT 0 UNION ALL SELECT k+1 FROM k WHERE k<7),
b AS (SELECT 1+(s>1)+(s>18)+(s>40)+(s>64)+(s>89) p,s,k FROM s JOIN k
  ON k<=max(1,substr('762322222122111112111111212121112112112121111111112',s,1)+0)),
r AS (SELECT row_number() OVER (ORDER BY s,k) n,p,s,k,row_number() OVER (PARTITION BY p ORDER BY s,k)-1 i,
  CASE p WHEN 1 THEN 175 ELSE 28 END h FROM b)
INSERT INTO ayaRectangle SELECT n-s,k,s,p,60,100+h*i,880,h-1 FROM r WHERE k>0;
COMMIT;
PRAGMA user_version = 1;
