package com.example.abdilahboutizwa.gestionabsencesretrards;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ProfesseurActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ProfesseurLogin;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.StagiaireAcceuilActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.StagiaireLogin;
import android.widget.CheckBox;

import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Shared steps of the tests: waiting for the server replacement's replies on the main looper, and
 * following the screens the app opens.
 */
public final class AppTestSupport {
    private static final long DEADLINE_MS = 15000;
    private static boolean serverUp;

    private AppTestSupport() {
    }

    /** Idles the main looper until the condition holds, failing after the deadline. */
    public static void waitUntil(String what, Supplier<Boolean> condition) {
        awaitServer();
        long end = System.currentTimeMillis() + DEADLINE_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.get())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper's tasks one at a time until the condition holds, so that the test acts
     * right after the task that made it hold, before any reply that came in meanwhile is handled.
     */
    public static void stepUntil(String what, Supplier<Boolean> condition) {
        awaitServer();
        long end = System.currentTimeMillis() + DEADLINE_MS;
        while (!Boolean.TRUE.equals(condition.get())) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Idles the main looper for a while, so that replies nobody waits for arrive and are handled. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitUntil("a while", () -> System.currentTimeMillis() > end);
    }

    /** The ids that a login of that person (of etablissement 1) leaves in the preferences. */
    public static void loggedIn(int id) {
        new SharedPreferencesManager(RuntimeEnvironment.getApplication()).saveId(id, 1);
    }

    /** Calls a service with a DataComplete and returns what it hands on. */
    public static Object fetch(Consumer<DataComplete> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        List<Boolean> done = new ArrayList<>();
        call.accept(object -> {
            result.set(object);
            done.add(true);
        });
        waitUntil("a reply", () -> !done.isEmpty());
        return result.get();
    }

    /** The server is started by the build just before the tests; waits for its port once. */
    private static void awaitServer() {
        if (serverUp) {
            return;
        }
        URI base = URI.create(System.getProperty("api.base"));
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            try (Socket ignored = new Socket(base.getHost(), base.getPort())) {
                serverUp = true;
                return;
            } catch (Exception e) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw new AssertionError(ie);
                }
            }
        }
        fail("the server replacement did not start at " + base);
    }

    /** The activity that the given one started last, created and resumed. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Waits until the activity starts another one, and opens it. */
    public static <T extends Activity> T awaitStart(Activity from, Class<T> expected) {
        List<Intent> started = new ArrayList<>();
        waitUntil(expected.getSimpleName() + " to start", () -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                started.add(next);
            }
            return !started.isEmpty();
        });
        Intent next = started.get(0);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Clicks a view and waits until the given container shows a fragment of that class. */
    public static <F extends Fragment> F open(AppCompatActivity activity, View clicked, int container, Class<F> expected) {
        clicked.performClick();
        return awaitFragment(activity, container, expected);
    }

    /** Waits until the given container shows a fragment of that class. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F awaitFragment(AppCompatActivity activity, int container, Class<F> expected) {
        waitUntil(expected.getSimpleName(), () -> expected.isInstance(
                activity.getSupportFragmentManager().findFragmentById(container)));
        return (F) activity.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * On a teacher's groupes screen (GroupesFragment or MesGroupesFragment), picks filiere DEV and
     * niveau 1, checks AdapterGroupe's code of group G1 (groupe code, niveau code, last character
     * of the name) and taps that group.
     */
    public static void tapGroupG1(View screen) {
        rowWith(rows((RecyclerView) screen.findViewById(R.id.listFilieres), 2), "Developpement Digital")
                .findViewById(R.id.parentFiliere).performClick();
        rowWith(rows((RecyclerView) screen.findViewById(R.id.listNiveau), 2), "Premiere annee")
                .findViewById(R.id.parentLi).performClick();
        ListView listGroupes = screen.findViewById(R.id.listGroupes);
        List<View> groupes = rows(listGroupes, 1);
        waitUntil("the groupe's code", () -> text(groupes.get(0), R.id.txtGroupeCode).equals("DEV11"));
        tap(listGroupes, groupes, "G1");
    }

    /** Fills a login screen and presses its button; the reply is not awaited. */
    public static <T extends Activity> T submitLogin(Class<T> screen, String login, String pass, boolean remember) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ((TextView) activity.findViewById(R.id.txtEmail)).setText(login);
        ((TextView) activity.findViewById(R.id.txtPass)).setText(pass);
        ((CheckBox) activity.findViewById(R.id.remember)).setChecked(remember);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    /** Logs a teacher in through the login screen and opens the home it starts. */
    public static ProfesseurActivity teacherHome(String login, String pass) {
        ProfesseurActivity home = awaitStart(submitLogin(ProfesseurLogin.class, login, pass, false), ProfesseurActivity.class);
        waitUntil("the teacher", () -> home.findViewById(R.id.loader).getVisibility() == View.GONE);
        return home;
    }

    /** Logs a trainee in through the login screen and opens the home it starts. */
    public static StagiaireAcceuilActivity traineeHome(String login, String pass) {
        StagiaireAcceuilActivity home = awaitStart(submitLogin(StagiaireLogin.class, login, pass, false), StagiaireAcceuilActivity.class);
        waitUntil("the trainee", () -> field(home.getSupportFragmentManager().findFragmentById(R.id.stgContainer), "stagiaire") != null);
        return home;
    }

    /** A field of a screen that shows no sign of having loaded it. */
    public static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the list holds that many items, and returns each row as its adapter binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<View> rows(RecyclerView list, int count) {
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    public static List<View> rows(ListView list, int count) {
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The row that shows the given text. */
    public static View rowWith(List<View> rows, String text) {
        for (View row : rows) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps a row of a ListView, as its item click does. */
    public static void tap(ListView list, List<View> rows, String text) {
        View row = rowWith(rows, text);
        int position = rows.indexOf(row);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text that a view shows, in the order of the tree. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
