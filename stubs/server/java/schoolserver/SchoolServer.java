// Stand-in replacing the school's web server (PHP API), for tests and local runs.
// Serves the app's POST /api/<name>.php endpoints from an in-memory H2 database built from schema.sql and
// seed.sql, and GET /<path> picture files (uploaded ones first, then <dir>/images/).
package schoolserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class SchoolServer {
    private static final Gson GSON = new Gson();
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("H:mm");

    // Column lists; quoted aliases keep their case, unquoted labels are lower-cased (see rows()).
    private static final String PERSON = "SELECT p.id, p.matricule, p.nom, p.prenom, p.date_naissance AS \"dateNaissance\","
            + " p.adress, p.email, p.tel, p.image, p.etablissement_id, p.cne, p.responsable";
    private static final String WITH_ACCOUNT = PERSON + ", c.login, c.mot_pass AS \"motPass\""
            + " FROM personne p LEFT JOIN compte c ON c.personne_id = p.id";
    private static final String GROUPE = "SELECT DISTINCT g.id, g.libelle, g.code, g.filiere_id, g.annee_id AS annee,"
            + " g.niveau_id AS niveau FROM groupe g";
    // The establishment's latest year: the one getLastYear answers and whose semesters are current.
    private static final String LAST_YEAR = "SELECT id, annee FROM annee WHERE etablissement_id = ?"
            + " ORDER BY date_debut DESC, id DESC LIMIT 1";
    private static final String MATIERE = "SELECT DISTINCT m.id, m.nom, m.code, m.nbre, m.masse_horaire FROM matiere m";

    /** A reply sent as plain text rather than JSON. */
    record Text(String body) {}

    // JSON bodies sent by the app.
    record Compte(int personne_id, String login, String mot_pass) {}
    record Absence(int stagiaire_id, int matiere_id, String date_absence, boolean etat, int annee_id,
                   String heure_debut, String heure_fin) {}
    record Retard(int stagiaire_id, int matiere_id, String date_retard, int nbre, int annee_id) {}
    record Personne(int id, String matricule, String nom, String prenom, String dateNaissance, String adress,
                    String email, String tel, String image, String login, String motPass, int etablissement_id) {}

    interface Endpoint {
        Object call(Map<String, String> form, String body) throws Exception;
    }

    private final Connection db;
    private final Path dir;
    private final Path uploads;
    private final AtomicInteger pictures = new AtomicInteger();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "."));
    }

    /** Builds a fresh database from dir/schema.sql and dir/seed.sql and starts listening on 127.0.0.1:port. */
    public static HttpServer start(int port, Path dir) throws Exception {
        SchoolServer server = new SchoolServer(dir.toAbsolutePath().normalize());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", server::api);
        http.createContext("/", server::file);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.out.println("SchoolServer listening on http://127.0.0.1:" + http.getAddress().getPort() + "/");
        return http;
    }

    private SchoolServer(Path dir) throws Exception {
        this.dir = dir;
        this.uploads = Files.createTempDirectory("schoolserver-uploads");
        this.db = DriverManager.getConnection("jdbc:h2:mem:school;DB_CLOSE_DELAY=-1");
        try (Statement st = db.createStatement()) {
            st.execute("DROP ALL OBJECTS");
            for (String file : List.of("schema.sql", "seed.sql")) {
                String script = Files.readString(dir.resolve(file)).replaceAll("(?m)^\\s*--.*$", "");
                for (String sql : script.split("(?m);\\s*$")) {
                    if (!sql.isBlank()) st.execute(sql);
                }
            }
        }
        register();
    }

    private void register() {
        // Accounts and profiles.
        on("auth.php", (f, b) -> one(WITH_ACCOUNT + " WHERE c.login = ? AND c.mot_pass = ? AND p.type = ?",
                f.get("login"), f.get("pass"), "p".equals(f.get("type")) ? "p" : "s"));
        on("updateLogin.php", (f, b) -> {
            Compte c = GSON.fromJson(b, Compte.class);
            update("UPDATE compte SET login = ?, mot_pass = ? WHERE personne_id = ?", c.login(), c.mot_pass(), c.personne_id());
            return new Text("Mot de passe modifié");
        });
        on("getProfessuer.php", (f, b) -> one(WITH_ACCOUNT + " WHERE p.id = ? AND p.type = 'p'", num(f, "id")));
        on("updateProfile.php", (f, b) -> {
            Personne p = GSON.fromJson(b, Personne.class);
            update("UPDATE personne SET matricule = ?, nom = ?, prenom = ?, date_naissance = ?, adress = ?, email = ?, tel = ?"
                    + " WHERE id = ?", p.matricule(), p.nom(), p.prenom(), date(p.dateNaissance()), p.adress(), p.email(),
                    p.tel(), p.id());
            if (p.image() != null && !p.image().isBlank()) {
                String rel = "images/p" + p.id() + "_" + pictures.incrementAndGet() + ".jpg";
                Path target = uploads.resolve(rel);
                Files.createDirectories(target.getParent());
                Files.write(target, Base64.getMimeDecoder().decode(p.image()));
                update("UPDATE personne SET image = ? WHERE id = ?", rel, p.id());
            }
            return new Text("Profil modifié");
        });

        // Trainees and groupes.
        on("GetStagiairesById.php", (f, b) -> one(WITH_ACCOUNT + " WHERE p.id = ? AND p.type = 's'", num(f, "id")));
        on("GetStagiairesByGroupe.php", (f, b) -> rows(PERSON + " FROM personne p"
                + " JOIN inscription i ON i.stagiaire_id = p.id JOIN groupe g ON g.id = i.groupe_id"
                + " WHERE i.groupe_id = ? AND i.annee_id = ? AND g.niveau_id = ? ORDER BY p.nom, p.prenom",
                num(f, "idGroupe"), num(f, "annee"), num(f, "niveau")));
        on("StagiaireGroupe.php", (f, b) -> rows(PERSON + " FROM personne p JOIN inscription i ON i.stagiaire_id = p.id"
                + " JOIN inscription me ON me.groupe_id = i.groupe_id AND me.annee_id = i.annee_id"
                + " WHERE me.stagiaire_id = ? AND me.annee_id = ? ORDER BY p.nom, p.prenom",
                num(f, "stagiaire_id"), num(f, "annee")));
        on("getGroupeOfStagiaire.php", (f, b) -> one(GROUPE + " JOIN inscription i ON i.groupe_id = g.id"
                + " WHERE i.stagiaire_id = ? AND i.annee_id = ?", num(f, "stagiaire_id"), num(f, "annee")));
        on("getGroupesByFiliere.php", (f, b) -> rows(GROUPE + " JOIN enseignement e ON e.groupe_id = g.id"
                + " WHERE e.professeur_id = ? AND e.semestre_id = ? AND g.niveau_id = ? AND g.filiere_id = ? AND e.annee_id = ?"
                + " ORDER BY g.id", num(f, "personne_id"), num(f, "semestre_id"), num(f, "niveau"), num(f, "idFiliere"),
                num(f, "annee")));

        // Years and semesters.
        on("getLastYear.php", (f, b) -> one(LAST_YEAR, num(f, "etab")));
        on("getCurrentSemsetre.php", (f, b) -> {
            LocalDate today = LocalDate.now();
            // The one holding today, else the latest already started, else the earliest.
            return one("SELECT s.id, s.dete_debut, s.dete_fin FROM semestre s WHERE s.annee_id ="
                    + " (SELECT y.id FROM (" + LAST_YEAR + ") y)"
                    + " ORDER BY CASE WHEN s.dete_debut <= ? AND s.dete_fin >= ? THEN 0 WHEN s.dete_debut <= ? THEN 1 ELSE 2 END,"
                    + " CASE WHEN s.dete_debut <= ? THEN s.dete_debut END DESC, s.dete_debut, s.id LIMIT 1",
                    num(f, "etab"), today, today, today, today);
        });

        // Filieres and niveaux.
        on("findFilieresByProf.php", (f, b) -> rows("SELECT DISTINCT fi.id, fi.nom, fi.code FROM filiere fi"
                + " JOIN groupe g ON g.filiere_id = fi.id JOIN enseignement e ON e.groupe_id = g.id"
                + " WHERE e.professeur_id = ? AND e.semestre_id = ? AND e.annee_id = ? ORDER BY fi.id",
                num(f, "idForm"), num(f, "currentSemestre"), num(f, "currentYear")));
        on("findNiveauByFiliere.php", (f, b) -> rows("SELECT DISTINCT n.id, n.nom, n.code FROM niveau n"
                + " JOIN groupe g ON g.niveau_id = n.id JOIN enseignement e ON e.groupe_id = g.id"
                + " WHERE e.professeur_id = ? AND e.semestre_id = ? AND e.annee_id = ? AND g.filiere_id = ? ORDER BY n.id",
                num(f, "idForm"), num(f, "currentSemestre"), num(f, "currentYear"), num(f, "idFiliere")));
        on("getNiveauById.php", (f, b) -> one("SELECT id, nom, code FROM niveau WHERE id = ?", num(f, "idNiveaux")));
        on("getStagiaireNiveau.php", (f, b) -> one("SELECT n.id, n.nom, n.code FROM niveau n"
                + " JOIN groupe g ON g.niveau_id = n.id JOIN inscription i ON i.groupe_id = g.id"
                + " WHERE i.stagiaire_id = ? AND i.annee_id = ?", num(f, "id"), num(f, "annee")));
        on("getFiliereByGroupe.php", (f, b) -> one("SELECT fi.id, fi.nom, fi.code FROM filiere fi"
                + " JOIN groupe g ON g.filiere_id = fi.id WHERE g.id = ? AND fi.etablissement_id = ?",
                num(f, "idGrp"), num(f, "idEtab")));

        // Subjects, seances and progress.
        on("getMatieres.php", (f, b) -> rows(MATIERE + " JOIN enseignement e ON e.matiere_id = m.id"
                + " JOIN groupe g ON g.id = e.groupe_id WHERE e.professeur_id = ? AND g.niveau_id = ? AND e.groupe_id = ?"
                + " AND e.semestre_id = ? AND e.annee_id = ? ORDER BY m.id",
                num(f, "personne_id"), num(f, "niveau"), num(f, "idGroupe"), num(f, "semestre_id"), num(f, "annee")));
        on("getMatieresResponsable.php", (f, b) -> rows(MATIERE + " JOIN enseignement e ON e.matiere_id = m.id"
                + " WHERE e.annee_id = ? AND e.groupe_id = ? AND e.semestre_id = ? ORDER BY m.id",
                num(f, "annee"), num(f, "groupe"), num(f, "semestre")));
        on("getSeancesOfToday.php", (f, b) -> one("SELECT s.jour, s.heure_debut, s.heure_fin FROM seance s"
                + " JOIN semestre se ON se.id = s.semestre_id WHERE s.jour = ? AND s.professeur_id = ? AND s.matiere_id = ?"
                + " AND s.semestre_id = ? AND se.annee_id = ? ORDER BY s.heure_debut LIMIT 1",
                num(f, "day"), num(f, "professeur_id"), num(f, "matiere_id"), num(f, "semestre_id"), num(f, "annee")));
        on("getCumul.php", (f, b) -> rows("SELECT m.nom, m.masse_horaire, COALESCE(a.duree_real, 0) AS duree_realise"
                + " FROM matiere m LEFT JOIN avancement a ON a.matiere_id = m.id AND a.groupe_id = ? AND a.semestre_id = ?"
                + " WHERE m.id IN (SELECT e.matiere_id FROM enseignement e WHERE e.groupe_id = ? AND e.semestre_id = ?)"
                + " ORDER BY m.id", num(f, "idGroupe"), num(f, "idSemestre"), num(f, "idGroupe"), num(f, "idSemestre")));
        on("ajouteravancement.php", (f, b) -> {
            update("MERGE INTO avancement (groupe_id, matiere_id, semestre_id, annee_id, filiere_id, niveau_id, duree_real)"
                    + " KEY (groupe_id, matiere_id, semestre_id, annee_id) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    num(f, "idGroupe"), num(f, "matiere"), num(f, "semestre"), num(f, "annee"), num(f, "idFiliere"),
                    num(f, "idNiveau"), num(f, "duree_real"));
            return new Text("");
        });

        // Absences.
        on("ajouterAbsence.php", (f, b) -> {
            int n = 0;
            for (Absence a : GSON.fromJson(b, Absence[].class)) {
                n += update("INSERT INTO absence (stagiaire_id, matiere_id, annee_id, date_absence, heure_debut, heure_fin, etat)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?)", a.stagiaire_id(), a.matiere_id(), a.annee_id(),
                        date(a.date_absence()), a.heure_debut(), a.heure_fin(), a.etat() ? 1 : 0);
            }
            return new Text(n + " absence(s) ajoutée(s)");
        });
        on("getAbsencesByMatiere.php", (f, b) -> rows("SELECT m.id, m.nom, m.code, COUNT(*) AS nbre FROM absence a"
                + " JOIN matiere m ON m.id = a.matiere_id WHERE a.stagiaire_id = ? AND a.annee_id = ?"
                + " GROUP BY m.id, m.nom, m.code ORDER BY m.id", num(f, "stagiaire_id"), num(f, "annee")));
        on("showAbsences.php", (f, b) -> {
            List<Map<String, Object>> list = rows("SELECT date_absence, heure_debut, heure_fin, etat FROM absence"
                    + " WHERE matiere_id = ? AND stagiaire_id = ? AND annee_id = ? AND etat >= ? ORDER BY date_absence, id",
                    num(f, "matiere_id"), num(f, "stagiaire_id"), num(f, "annee"), num(f, "etat"));
            list.forEach(r -> r.put("nbre", hours(r.get("heure_debut"), r.get("heure_fin"))));
            return list;
        });
        on("showAbsencesCount.php", (f, b) -> count("SELECT COUNT(*) AS n FROM absence WHERE stagiaire_id = ? AND annee_id = ?",
                num(f, "stagiaire_id"), num(f, "annee")));

        // Lates.
        on("ajouterRetard.php", (f, b) -> {
            int n = 0;
            for (Retard r : GSON.fromJson(b, Retard[].class)) {
                n += update("INSERT INTO retard (stagiaire_id, matiere_id, annee_id, date_retard, nbre) VALUES (?, ?, ?, ?, ?)",
                        r.stagiaire_id(), r.matiere_id(), r.annee_id(), date(r.date_retard()), r.nbre());
            }
            return new Text(n + " retard(s) ajouté(s)");
        });
        on("showRetards.php", (f, b) -> rows("SELECT date_retard AS date_absence, 0 AS etat, nbre FROM retard"
                + " WHERE matiere_id = ? AND stagiaire_id = ? AND annee_id = ? ORDER BY date_retard, id",
                num(f, "matiere_id"), num(f, "stagiaire_id"), num(f, "annee")));
        on("ShowRetardsCount.php", (f, b) -> count("SELECT COUNT(*) AS n FROM retard WHERE stagiaire_id = ? AND annee_id = ?",
                num(f, "stagiaire_id"), num(f, "annee")));
        on("getRetardByMatiere.php", (f, b) -> rows("SELECT m.id, m.nom, m.code, COUNT(*) AS nbre FROM retard r"
                + " JOIN matiere m ON m.id = r.matiere_id WHERE r.stagiaire_id = ? AND r.annee_id = ?"
                + " GROUP BY m.id, m.nom, m.code ORDER BY m.id", num(f, "stagiaire_id"), num(f, "annee")));
    }

    private void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    // ---- HTTP ----

    private void api(HttpExchange ex) throws IOException {
        try (ex) {
            Endpoint endpoint = endpoints.get(ex.getRequestURI().getPath().substring("/api/".length()));
            if (endpoint == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, endpoint == null ? 404 : 405, TEXT, "");
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = type != null && type.contains("x-www-form-urlencoded") ? form(body) : Map.of();
            Object result;
            try {
                synchronized (db) {
                    result = endpoint.call(form, body);
                }
            } catch (Exception e) {
                send(ex, 500, TEXT, e.toString());
                return;
            }
            if (result instanceof Text t) send(ex, 200, TEXT, t.body());
            else send(ex, 200, JSON, GSON.toJson(result)); // a missing row gives the literal body null
        }
    }

    private void file(HttpExchange ex) throws IOException {
        try (ex) {
            // "//images/x.png" would parse as an authority, so collapse leading slashes before reading the path.
            String rel = URI.create(ex.getRequestURI().toString().replaceFirst("^/+", "/")).getPath().substring(1);
            Path uploaded = uploads.resolve(rel).normalize();
            Path seeded = dir.resolve(rel).normalize();
            Path found = uploaded.startsWith(uploads) && Files.isRegularFile(uploaded) ? uploaded
                    : seeded.startsWith(dir.resolve("images")) && Files.isRegularFile(seeded) ? seeded : null;
            if (found == null || !"GET".equals(ex.getRequestMethod())) {
                send(ex, 404, TEXT, "");
                return;
            }
            String name = found.getFileName().toString().toLowerCase(Locale.ROOT);
            String type = name.endsWith(".png") ? "image/png"
                    : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            byte[] bytes = Files.readAllBytes(found);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return fields;
    }

    // ---- SQL ----

    /** Runs a query; each row becomes a map keyed by column label (upper-case labels lower-cased, dates as yyyy-MM-dd). */
    private List<Map<String, Object>> rows(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, Object>> out = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    String key = md.getColumnLabel(c);
                    if (key.equals(key.toUpperCase(Locale.ROOT))) key = key.toLowerCase(Locale.ROOT);
                    Object value = rs.getObject(c);
                    row.put(key, value instanceof java.util.Date || value instanceof LocalDate ? value.toString() : value);
                }
                out.add(row);
            }
            return out;
        }
    }

    private Map<String, Object> one(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> list = rows(sql, args);
        return list.isEmpty() ? null : list.get(0);
    }

    private Text count(String sql, Object... args) throws SQLException {
        return new Text(String.valueOf(one(sql, args).get("n")));
    }

    private int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args)) {
            return ps.executeUpdate();
        }
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
        return ps;
    }

    private static int num(Map<String, String> form, String name) {
        return Integer.parseInt(form.get(name).trim());
    }

    private static LocalDate date(String text) {
        return text == null || text.isBlank() ? null : LocalDate.parse(text.trim(), DAY);
    }

    /** Whole hours between two times such as "08:30" and "11:00"; 0 when either is missing or unparsable. */
    private static int hours(Object from, Object to) {
        try {
            LocalTime a = LocalTime.parse(from.toString().trim().replace('h', ':'), HOUR);
            LocalTime b = LocalTime.parse(to.toString().trim().replace('h', ':'), HOUR);
            return (int) Math.max(0, Duration.between(a, b).toHours());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
