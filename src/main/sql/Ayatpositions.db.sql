-- SAMPLE marker positions for Ayatpositions.db (AyaPositionDatabase, Room version 1), matching the sample
-- quran_data.db. Page image pixels, pages 1000 x 1600: (x, y) is the centre of an aya's end marker
-- (ayaId = the aya's number in its sura) or, with ayaId = 0, of a sura's header band.
-- Rows are made by arithmetic: the sample's 6 pages hold suras 1 | 2-18 | 19-40 | 41-64 | 65-89 | 90-114, sura i
-- has digit i of the count string as its number of ayat (1 past the string's end). Each page is a column
-- of bands from y = 100, band height h = 175 on page 1 and 28 elsewhere: per sura a header band, then
-- one band per aya; i = a band's index on its page.
-- Marker (x, y) = (500 for a header or 90 for an aya, 100 + h*i + h/2); id = the band's number overall.
CREATE TABLE IF NOT EXISTS `ayaPositions` (`id` INTEGER NOT NULL, `page` INTEGER NOT NULL, `suraId` INTEGER NOT NULL, `ayaId` INTEGER NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, PRIMARY KEY(`id`));
CREATE INDEX IF NOT EXISTS `index_ayaPositions_page` ON `ayaPositions` (`page`);
BEGIN;
WITH RECURSIVE s(s) AS (SELECT 1 UNION ALL SELECT s+1 FROM s WHERE s<114),
k(k) AS (SELECT 0 UNION ALL SELECT k+1 FROM k WHERE k<7),
b AS (SELECT 1+(s>1)+(s>18)+(s>40)+(s>64)+(s>89) p,s,k FROM s JOIN k
  ON k<=max(1,substr('762322222122111112111111212121112112112121111111112',s,1)+0)),
r AS (SELECT row_number() OVER (ORDER BY s,k) n,p,s,k,row_number() OVER (PARTITION BY p ORDER BY s,k)-1 i,
  CASE p WHEN 1 THEN 175 ELSE 28 END h FROM b)
INSERT INTO ayaPositions SELECT n,p,s,k,CASE k WHEN 0 THEN 500 ELSE 90 END,100+h*i+h/2 FROM r;
COMMIT;
PRAGMA user_version = 1;
