-- latinoamerica.db (shipped zipped as latinoamerica.zip): the 73 books and the first verses of Genesis.
PRAGMA user_version = 2;
CREATE TABLE books (book_id INTEGER PRIMARY KEY, long_name TEXT, short_name TEXT, chapters_count INTEGER);
INSERT INTO books VALUES
  (1,'Génesis','Gn',50),(2,'Éxodo','Ex',40),(3,'Levítico','Lv',27),(4,'Números','Nm',36),
  (5,'Deuteronomio','Dt',34),(6,'Josué','Jos',24),(7,'Jueces','Jue',21),(8,'Rut','Rut',4),
  (9,'1 Samuel','1 S',31),(10,'2 Samuel','2 S',24),(11,'1 Reyes','1 R',22),(12,'2 Reyes','2 R',25),
  (13,'1 Crónicas','1 Cro',29),(14,'2 Crónicas','2 Cro',36),(15,'Esdras','Esd',10),(16,'Nehemías','Ne',13),
  (17,'Tobías','Tob',14),(18,'Judit','Jdt',16),(19,'Ester','Est',10),(20,'1 Macabeos','1 M',16),
  (21,'2 Macabeos','2 M',15),(22,'Job','Job',42),(23,'Salmos','Sal',150),(24,'Proverbios','Pr',31),
  (25,'Eclesiastés','Ecl',12),(26,'Cantar de los Cantares','Cant',8),(27,'Sabiduría','Sab',19),
  (28,'Eclesiástico','Sir',51),(29,'Isaías','Is',66),(30,'Jeremías','Jer',52),(31,'Lamentaciones','Lam',5),
  (32,'Baruc','Bar',6),(33,'Ezequiel','Ez',48),(34,'Daniel','Dn',14),(35,'Oseas','Os',14),(36,'Joel','Jl',4),
  (37,'Amós','Am',9),(38,'Abdías','Abd',1),(39,'Jonás','Jon',4),(40,'Miqueas','Mi',7),(41,'Nahúm','Na',3),
  (42,'Habacuc','Ha',3),(43,'Sofonías','Sof',3),(44,'Ageo','Ag',2),(45,'Zacarías','Za',14),(46,'Malaquías','Mal',3),
  (47,'Mateo','Mt',28),(48,'Marcos','Mc',16),(49,'Lucas','Lc',24),(50,'Juan','Jn',21),(51,'Hechos','Hch',28),
  (52,'Romanos','Rom',16),(53,'1 Corintios','1 Co',16),(54,'2 Corintios','2 Co',13),(55,'Gálatas','Gal',6),
  (56,'Efesios','Ef',6),(57,'Filipenses','Flp',4),(58,'Colosenses','Col',4),(59,'1 Tesalonicenses','1 Ts',5),
  (60,'2 Tesalonicenses','2 Ts',3),(61,'1 Timoteo','1 Tm',6),(62,'2 Timoteo','2 Tm',4),(63,'Tito','Tit',3),
  (64,'Filemón','Flm',1),(65,'Hebreos','Heb',13),(66,'Santiago','Sant',5),(67,'1 Pedro','1 Pe',5),
  (68,'2 Pedro','2 Pe',3),(69,'1 Juan','1 Jn',5),(70,'2 Juan','2 Jn',1),(71,'3 Juan','3 Jn',1),
  (72,'Judas','Jds',1),(73,'Apocalipsis','Ap',22);
CREATE TABLE verses (id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER, chapter INTEGER, verse INTEGER,
  verse_alt INTEGER DEFAULT 0, text TEXT);
INSERT INTO verses (book_id, chapter, verse, verse_alt, text) VALUES
  (1,1,1,0,'En el principio, cuando Dios creó los cielos y la tierra.'),
  (1,1,2,0,'todo era confusión y no habia nada en la tierra. Las tinieblas cubrian los abismos mientras el espíritu de Dios aleteaba sobre la superficie de las aguas.'),
  (1,1,3,0,'Dijo Dios: «Haya luz» Y hubo luz.'),
  (1,1,4,0,'Dios vio que la luz era buena, y separó la luz de las tinieblas.'),
  (1,1,5,0,'Dios llamó a la luz «Día», y a las tinieblas «Noche». Atardeció y amaneció: fue el día Primero.'),
  (1,1,6,0,'Dios dijo: «Haya una bóveda en medio de las aguas, para que separe unas aguas de las otras.»');
