-- Seed data of the stand-in school server. Ids are fixed; tests may rely on them.
--
-- etablissement 1.
-- annee 1 = 2025/2026 (semestres 1, 2); annee 2 = 2026/2027, the latest (2026-09-01..2027-08-31):
--   semestre 3 = 2026-09-01..2027-01-31, semestre 4 = 2027-02-01..2027-08-31.
-- filiere 1 "Developpement Digital" DEV, 2 "Reseaux" RES; niveau 1 "Premiere annee" (code 1), 2 "Deuxieme annee" (code 2).
-- groupes of annee 2: 1 = G1 DEV niveau 1, 2 = G2 DEV niveau 2, 3 = G1 RES niveau 1.
-- matieres (masse_horaire): 1 JAVA 120, 2 BDD 90, 3 LAN 60, 4 ANG 40.
-- Accounts (personne id: login / password):
--   teacher 1  P1001 : prof1 / prof123   (changed from matricule)
--   teacher 2  P1002 : prof2 / P1002     (still the matricule)
--   trainee 10 Alaoui Sara    (groupe 1, responsable) : stg10 / stg123
--   trainee 11 Bennani Omar   (groupe 1)              : stg11 / S1011 (still the matricule)
--   trainee 12 Chraibi Nadia  (groupe 1, no absence, no late) : stg12 / stg123
--   trainee 13 Daoudi Youssef (groupe 2)              : stg13 / stg123
--   trainee 14 El Fassi Imane (groupe 3)              : stg14 / stg123
-- Teaching in semestres 3 and 4 of annee 2: teacher 1 gives matieres 1 and 2 to groupe 1, matiere 1 to groupe 2,
--   matiere 3 to groupe 3; teacher 2 gives matiere 4 to groupe 1. One seance per teaching for each jour 1..7.
-- Year 2 counts: trainee 10 = 3 absences (matiere 1: 2 of which 1 with etat 1, matiere 2: 1) and 4 lates
--   (matiere 1: 5, 10, 15 min; matiere 2: 20 min); trainee 11 = 1 absence (matiere 1), 0 lates; trainee 12 = 0 and 0.
--   Trainee 10 also has 1 absence in year 1, which year 2 counts leave out.
-- avancement: groupe 1, matiere 1, semestres 3 and 4 of annee 2: 30 hours.

INSERT INTO etablissement (id, nom) VALUES (1, 'Institut Specialise de Technologie Appliquee');

INSERT INTO annee (id, etablissement_id, annee, date_debut, date_fin) VALUES
    (1, 1, '2025/2026', DATE '2025-09-01', DATE '2026-08-31'),
    (2, 1, '2026/2027', DATE '2026-09-01', DATE '2027-08-31');

INSERT INTO semestre (id, annee_id, dete_debut, dete_fin) VALUES
    (1, 1, DATE '2025-09-01', DATE '2026-01-31'),
    (2, 1, DATE '2026-02-01', DATE '2026-08-31'),
    (3, 2, DATE '2026-09-01', DATE '2027-01-31'),
    (4, 2, DATE '2027-02-01', DATE '2027-08-31');

INSERT INTO filiere (id, nom, code, etablissement_id) VALUES
    (1, 'Developpement Digital', 'DEV', 1),
    (2, 'Reseaux', 'RES', 1);

INSERT INTO niveau (id, nom, code) VALUES
    (1, 'Premiere annee', '1'),
    (2, 'Deuxieme annee', '2');

INSERT INTO groupe (id, libelle, code, filiere_id, niveau_id, annee_id) VALUES
    (1, 'G1', 'DEV', 1, 1, 2),
    (2, 'G2', 'DEV', 1, 2, 2),
    (3, 'G1', 'RES', 2, 1, 2);

INSERT INTO matiere (id, nom, code, nbre, masse_horaire) VALUES
    (1, 'Programmation Java', 'JAVA', NULL, 120),
    (2, 'Bases de donnees', 'BDD', NULL, 90),
    (3, 'Reseaux locaux', 'LAN', NULL, 60),
    (4, 'Anglais', 'ANG', NULL, 40);

INSERT INTO personne (id, type, matricule, nom, prenom, date_naissance, adress, email, tel, image, cne, responsable, etablissement_id) VALUES
    (1, 'p', 'P1001', 'Idrissi', 'Karim', DATE '1980-04-12', '12 rue des Orangers, Rabat', 'k.idrissi@school.example', '0611000001', 'images/prof1.png', NULL, NULL, 1),
    (2, 'p', 'P1002', 'Tazi', 'Leila', DATE '1985-11-03', '5 avenue Hassan II, Rabat', 'l.tazi@school.example', '0611000002', 'images/prof2.png', NULL, NULL, 1),
    (10, 's', 'S1010', 'Alaoui', 'Sara', DATE '2005-02-14', '3 rue Ibn Sina, Sale', 'sara.alaoui@school.example', '0622000010', 'images/stg10.png', 'R130000010', 1, 1),
    (11, 's', 'S1011', 'Bennani', 'Omar', DATE '2004-07-21', '18 rue Tarik, Rabat', 'omar.bennani@school.example', '0622000011', 'images/stg11.png', 'R130000011', 0, 1),
    (12, 's', 'S1012', 'Chraibi', 'Nadia', DATE '2005-09-30', '7 rue Fes, Temara', 'nadia.chraibi@school.example', '0622000012', 'images/stg12.png', 'R130000012', 0, 1),
    (13, 's', 'S1013', 'Daoudi', 'Youssef', DATE '2003-12-05', '22 boulevard Zerktouni, Rabat', 'youssef.daoudi@school.example', '0622000013', 'images/stg13.png', 'R130000013', 0, 1),
    (14, 's', 'S1014', 'El Fassi', 'Imane', DATE '2005-05-17', '9 rue Oued Sebou, Sale', 'imane.elfassi@school.example', '0622000014', 'images/stg14.png', 'R130000014', 0, 1);

INSERT INTO compte (personne_id, login, mot_pass) VALUES
    (1, 'prof1', 'prof123'),
    (2, 'prof2', 'P1002'),
    (10, 'stg10', 'stg123'),
    (11, 'stg11', 'S1011'),
    (12, 'stg12', 'stg123'),
    (13, 'stg13', 'stg123'),
    (14, 'stg14', 'stg123');

INSERT INTO inscription (stagiaire_id, groupe_id, annee_id) VALUES
    (10, 1, 2), (11, 1, 2), (12, 1, 2), (13, 2, 2), (14, 3, 2);

INSERT INTO enseignement (professeur_id, matiere_id, groupe_id, semestre_id, annee_id) VALUES
    (1, 1, 1, 3, 2), (1, 2, 1, 3, 2), (1, 1, 2, 3, 2), (1, 3, 3, 3, 2), (2, 4, 1, 3, 2),
    (1, 1, 1, 4, 2), (1, 2, 1, 4, 2), (1, 1, 2, 4, 2), (1, 3, 3, 4, 2), (2, 4, 1, 4, 2);

-- One seance per teaching and per day of the week (jour 1..7), at a fixed slot per (groupe, matiere).
INSERT INTO seance (professeur_id, matiere_id, groupe_id, semestre_id, jour, heure_debut, heure_fin)
SELECT e.professeur_id, e.matiere_id, e.groupe_id, e.semestre_id, d.X, t.deb, t.fin
FROM enseignement e
JOIN (VALUES (1, 1, '08:30', '11:00'), (1, 2, '11:00', '13:30'), (2, 1, '14:00', '16:30'),
             (3, 3, '16:30', '19:00'), (1, 4, '14:00', '16:30')) AS t(grp, mat, deb, fin)
  ON t.grp = e.groupe_id AND t.mat = e.matiere_id
CROSS JOIN SYSTEM_RANGE(1, 7) d
ORDER BY e.semestre_id, e.professeur_id, e.groupe_id, e.matiere_id, d.X;

INSERT INTO absence (stagiaire_id, matiere_id, annee_id, date_absence, heure_debut, heure_fin, etat) VALUES
    (10, 1, 2, DATE '2026-10-05', '08:30', '11:00', 0),
    (10, 1, 2, DATE '2026-11-09', '08:30', '11:00', 1),
    (10, 2, 2, DATE '2026-10-12', '11:00', '13:30', 0),
    (11, 1, 2, DATE '2026-10-05', '08:30', '11:00', 0),
    (10, 1, 1, DATE '2026-03-02', '08:30', '11:00', 0);

INSERT INTO retard (stagiaire_id, matiere_id, annee_id, date_retard, nbre) VALUES
    (10, 1, 2, DATE '2026-10-06', 5),
    (10, 1, 2, DATE '2026-10-13', 10),
    (10, 1, 2, DATE '2026-10-20', 15),
    (10, 2, 2, DATE '2026-11-03', 20);

INSERT INTO avancement (groupe_id, matiere_id, semestre_id, annee_id, filiere_id, niveau_id, duree_real) VALUES
    (1, 1, 3, 2, 1, 1, 30),
    (1, 1, 4, 2, 1, 1, 30);
