-- SAMPLE data for quran_data.db (QuranDatabase, Room version 1): 6 pages; every sura and juz has
-- sample ayat. The aya text is a marked sample ("نص تجريبي"), not scripture; the 114 sura names and
-- the 30 juz names are facts, each written once below. How the rows are made:
-- juza: literal (id, name, id of the juz's first aya); quarters: one per juz (Quarter 8j-7, Hezb 2j-1).
-- sora: names split from one list (a line per page); pageNum from those page ranges; ayatCount = digit i
--   of the count string (1 past its end); searchText = TextUtils.filterSearchTxt of the name (أ إ آ -> ا,
--   ة -> ه, ى -> ي). aya: ayat 1..ayatCount of each sura in order; text = sample template + aya number
--   in Arabic-Indic digits + sura name; partNum = last juz starting at or before the aya.
-- pageProperities: the juz of each page's first aya.
-- Tables exactly as Room's QuranDatabase_Impl.createAllTables makes them.
CREATE TABLE IF NOT EXISTS `sora` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `pageNum` INTEGER NOT NULL, `ayatCount` INTEGER NOT NULL, `searchText` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `aya` (`id` INTEGER NOT NULL, `ayaNum` INTEGER NOT NULL, `soraNum` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `partNum` INTEGER NOT NULL, `ayaDiac` TEXT NOT NULL, `searchText` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE INDEX IF NOT EXISTS `index_aya_soraNum` ON `aya` (`soraNum`);
CREATE INDEX IF NOT EXISTS `index_aya_pageNum` ON `aya` (`pageNum`);
CREATE TABLE IF NOT EXISTS `juza` (`id` INTEGER NOT NULL, `juzaName` TEXT NOT NULL, `ayaNo` INTEGER NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `pageProperities` (`pageNum` INTEGER NOT NULL, `partNum` INTEGER NOT NULL, PRIMARY KEY(`pageNum`));
CREATE TABLE IF NOT EXISTS `quarters` (`id` INTEGER NOT NULL, `AyaId` INTEGER NOT NULL, `Quarter` INTEGER NOT NULL, `Hezb` INTEGER NOT NULL, `Part` INTEGER NOT NULL, PRIMARY KEY(`id`));
CREATE INDEX IF NOT EXISTS `index_quarters_AyaId` ON `quarters` (`AyaId`);
CREATE INDEX IF NOT EXISTS `index_quarters_Quarter` ON `quarters` (`Quarter`);
CREATE INDEX IF NOT EXISTS `index_quarters_Hezb` ON `quarters` (`Hezb`);
CREATE INDEX IF NOT EXISTS `index_quarters_Part` ON `quarters` (`Part`);
BEGIN;
INSERT INTO juza VALUES
(1,'الجزء الأول',1),(2,'الجزء الثاني',11),(3,'الجزء الثالث',13),(4,'الجزء الرابع',15),(5,'الجزء الخامس',17),
(6,'الجزء السادس',18),(7,'الجزء السابع',20),(8,'الجزء الثامن',22),(9,'الجزء التاسع',24),(10,'الجزء العاشر',26),
(11,'الجزء الحادي عشر',28),(12,'الجزء الثاني عشر',31),(13,'الجزء الثالث عشر',33),(14,'الجزء الرابع عشر',36),(15,'الجزء الخامس عشر',38),
(16,'الجزء السادس عشر',40),(17,'الجزء السابع عشر',43),(18,'الجزء الثامن عشر',45),(19,'الجزء التاسع عشر',48),(20,'الجزء العشرون',51),
(21,'الجزء الحادي والعشرون',54),(22,'الجزء الثاني والعشرون',59),(23,'الجزء الثالث والعشرون',63),(24,'الجزء الرابع والعشرون',67),(25,'الجزء الخامس والعشرون',70),
(26,'الجزء السادس والعشرون',75),(27,'الجزء السابع والعشرون',81),(28,'الجزء الثامن والعشرون',88),(29,'الجزء التاسع والعشرون',97),(30,'الجزء الثلاثون',108);
INSERT INTO quarters SELECT id,ayaNo,8*id-7,2*id-1,id FROM juza;
WITH RECURSIVE n(i,name,rest) AS (SELECT 0,'',
'الفاتحة,'
||'البقرة,آل عمران,النساء,المائدة,الأنعام,الأعراف,الأنفال,التوبة,يونس,هود,يوسف,الرعد,إبراهيم,الحجر,النحل,الإسراء,الكهف,'
||'مريم,طه,الأنبياء,الحج,المؤمنون,النور,الفرقان,الشعراء,النمل,القصص,العنكبوت,الروم,لقمان,السجدة,الأحزاب,سبأ,فاطر,يس,الصافات,ص,الزمر,غافر,'
||'فصلت,الشورى,الزخرف,الدخان,الجاثية,الأحقاف,محمد,الفتح,الحجرات,ق,الذاريات,الطور,النجم,القمر,الرحمن,الواقعة,الحديد,المجادلة,الحشر,الممتحنة,الصف,الجمعة,المنافقون,التغابن,'
||'الطلاق,التحريم,الملك,القلم,الحاقة,المعارج,نوح,الجن,المزمل,المدثر,القيامة,الإنسان,المرسلات,النبأ,النازعات,عبس,التكوير,الانفطار,المطففين,الانشقاق,البروج,الطارق,الأعلى,الغاشية,الفجر,'
||'البلد,الشمس,الليل,الضحى,الشرح,التين,العلق,القدر,البينة,الزلزلة,العاديات,القارعة,التكاثر,العصر,الهمزة,الفيل,قريش,الماعون,الكوثر,الكافرون,النصر,المسد,الإخلاص,الفلق,الناس,'
UNION ALL SELECT i+1,substr(rest,1,instr(rest,',')-1),substr(rest,instr(rest,',')+1) FROM n WHERE rest<>'')
INSERT INTO sora SELECT i,name,1+(i>1)+(i>18)+(i>40)+(i>64)+(i>89),
max(1,substr('762322222122111112111111212121112112112121111111112',i,1)+0),
replace(replace(replace(replace(replace(name,'أ','ا'),'إ','ا'),'آ','ا'),'ة','ه'),'ى','ي') FROM n WHERE i>0;
WITH RECURSIVE k(k) AS (SELECT 1 UNION ALL SELECT k+1 FROM k WHERE k<7)
INSERT INTO aya SELECT row_number() OVER (ORDER BY s.id,k),k,s.id,pageNum,0,
'نَصٌّ تَجْرِيبِيٌّ '||char(1632+k)||' من سورة '||name||' ۝','نص تجريبي '||char(1632+k)||' من سوره '||searchText
FROM sora s JOIN k ON k<=ayatCount;
UPDATE aya SET partNum=(SELECT max(id) FROM juza WHERE ayaNo<=aya.id);
INSERT INTO pageProperities SELECT pageNum,min(partNum) FROM aya GROUP BY pageNum;
COMMIT;
PRAGMA user_version = 1;
