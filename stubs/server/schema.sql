-- Schema of the stand-in school server (H2, in memory). Run statement by statement, then seed.sql.

CREATE TABLE etablissement (
    id INT PRIMARY KEY,
    nom VARCHAR(120) NOT NULL
);

CREATE TABLE annee (
    id INT PRIMARY KEY,
    etablissement_id INT NOT NULL REFERENCES etablissement(id),
    annee VARCHAR(20) NOT NULL,
    date_debut DATE NOT NULL,
    date_fin DATE NOT NULL
);

CREATE TABLE semestre (
    id INT PRIMARY KEY,
    annee_id INT NOT NULL REFERENCES annee(id),
    dete_debut DATE NOT NULL,
    dete_fin DATE NOT NULL
);

CREATE TABLE filiere (
    id INT PRIMARY KEY,
    nom VARCHAR(120) NOT NULL,
    code VARCHAR(20) NOT NULL,
    etablissement_id INT NOT NULL REFERENCES etablissement(id)
);

CREATE TABLE niveau (
    id INT PRIMARY KEY,
    nom VARCHAR(120) NOT NULL,
    code VARCHAR(10) NOT NULL
);

CREATE TABLE groupe (
    id INT PRIMARY KEY,
    libelle VARCHAR(20) NOT NULL,
    code VARCHAR(20) NOT NULL,
    filiere_id INT NOT NULL REFERENCES filiere(id),
    niveau_id INT NOT NULL REFERENCES niveau(id),
    annee_id INT NOT NULL REFERENCES annee(id)
);

CREATE TABLE matiere (
    id INT PRIMARY KEY,
    nom VARCHAR(120) NOT NULL,
    code VARCHAR(20) NOT NULL,
    nbre VARCHAR(20),
    masse_horaire INT NOT NULL
);

-- type: 'p' = teacher (professeur), 's' = trainee (stagiaire); cne and responsable are for trainees only.
CREATE TABLE personne (
    id INT PRIMARY KEY,
    type CHAR(1) NOT NULL,
    matricule VARCHAR(20),
    nom VARCHAR(80),
    prenom VARCHAR(80),
    date_naissance DATE,
    adress VARCHAR(200),
    email VARCHAR(120),
    tel VARCHAR(30),
    image VARCHAR(200),
    cne VARCHAR(20),
    responsable INT,
    etablissement_id INT REFERENCES etablissement(id)
);

CREATE TABLE compte (
    personne_id INT PRIMARY KEY REFERENCES personne(id),
    login VARCHAR(60) NOT NULL UNIQUE,
    mot_pass VARCHAR(60) NOT NULL
);

CREATE TABLE inscription (
    stagiaire_id INT NOT NULL REFERENCES personne(id),
    groupe_id INT NOT NULL REFERENCES groupe(id),
    annee_id INT NOT NULL REFERENCES annee(id),
    PRIMARY KEY (stagiaire_id, annee_id)
);

CREATE TABLE enseignement (
    professeur_id INT NOT NULL REFERENCES personne(id),
    matiere_id INT NOT NULL REFERENCES matiere(id),
    groupe_id INT NOT NULL REFERENCES groupe(id),
    semestre_id INT NOT NULL REFERENCES semestre(id),
    annee_id INT NOT NULL REFERENCES annee(id),
    PRIMARY KEY (professeur_id, matiere_id, groupe_id, semestre_id)
);

-- jour follows java.util.Calendar.DAY_OF_WEEK: 1 = Sunday .. 7 = Saturday.
CREATE TABLE seance (
    id INT AUTO_INCREMENT PRIMARY KEY,
    professeur_id INT NOT NULL REFERENCES personne(id),
    matiere_id INT NOT NULL REFERENCES matiere(id),
    groupe_id INT NOT NULL REFERENCES groupe(id),
    semestre_id INT NOT NULL REFERENCES semestre(id),
    jour INT NOT NULL,
    heure_debut VARCHAR(5) NOT NULL,
    heure_fin VARCHAR(5) NOT NULL
);

CREATE TABLE absence (
    id INT AUTO_INCREMENT PRIMARY KEY,
    stagiaire_id INT NOT NULL REFERENCES personne(id),
    matiere_id INT NOT NULL REFERENCES matiere(id),
    annee_id INT NOT NULL REFERENCES annee(id),
    date_absence DATE NOT NULL,
    heure_debut VARCHAR(5),
    heure_fin VARCHAR(5),
    etat INT NOT NULL DEFAULT 0
);

-- nbre = minutes late.
CREATE TABLE retard (
    id INT AUTO_INCREMENT PRIMARY KEY,
    stagiaire_id INT NOT NULL REFERENCES personne(id),
    matiere_id INT NOT NULL REFERENCES matiere(id),
    annee_id INT NOT NULL REFERENCES annee(id),
    date_retard DATE NOT NULL,
    nbre INT NOT NULL
);

-- duree_real = cumulative hours done so far for that subject, groupe and semester.
CREATE TABLE avancement (
    groupe_id INT NOT NULL REFERENCES groupe(id),
    matiere_id INT NOT NULL REFERENCES matiere(id),
    semestre_id INT NOT NULL REFERENCES semestre(id),
    annee_id INT NOT NULL REFERENCES annee(id),
    filiere_id INT,
    niveau_id INT,
    duree_real INT NOT NULL,
    PRIMARY KEY (groupe_id, matiere_id, semestre_id, annee_id)
);
