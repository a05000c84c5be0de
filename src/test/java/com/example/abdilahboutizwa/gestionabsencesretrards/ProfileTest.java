/*
 * Robolectric tests in which teacher 1 and trainee 14 open their profiles from the home card,
 * check the shown fields, edit some of them in the edit activity and save. Each save is checked
 * twice: through the service directly, and by reopening the profile after popping the old one. The
 * teacher also picks a picture through a content Uri, which PickedPicture decodes, and the stored
 * image is then fetched over HTTP and checked by pixel. Native graphics mode gives real bitmap
 * encoding and decoding, which those pixel checks rely on. Other tests click save before the
 * profile has loaded, send a refused date and leave before loading.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards;

import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.fetch;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.follow;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.open;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.text;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Professeur;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.ProfesseurService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.StagiaireService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ModifierProfileActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ProfesseurActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments.ProfileFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.ModifierStagiaireActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.StagiaireAcceuilActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments.StagiaireProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.Period;

/** Teacher 1 (Idrissi Karim, P1001) and trainee 14 (El Fassi Imane, S1014) see and edit their profiles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ProfileTest.PickedPicture.class)
public class ProfileTest {

    /** Robolectric's own shadow of getBitmap answers any Uri with a blank 100x100 bitmap; this one reads the Uri. */
    @Implements(MediaStore.Images.Media.class)
    public static class PickedPicture {
        /**
         * The shadow is registered through the class's Config, so
         * MediaStore.Images.Media.getBitmap calls made by the app during these tests reach this
         * method.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // openInputStream returns the stream registered for the Uri on the resolver's shadow.
            // try-with-resources closes it after decoding, and decodeStream gives null for bytes
            // it cannot decode.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private static String age(String birth) {
        // Counts whole years between the birth date and today, so an expected age never goes
        // stale. Before this year's birthday, the result is one less than the difference of the
        // years.
        return String.valueOf(Period.between(LocalDate.parse(birth), LocalDate.now()).getYears());
    }

    private static Drawable picture(View root) {
        // Returns null until the screen has set an image, which is why the tests wait on it.
        return ((ImageView) root.findViewById(R.id.profile_image)).getDrawable();
    }

    /**
     * Sets the field's text directly, with no focus or key events.
     */
    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    @Test
    public void teacherSeesProfileAndEditsItWithANewPicture() throws Exception {
        ProfesseurActivity home = AppTestSupport.teacherHome("prof1", "prof123");
        View view = open(home, home.findViewById(R.id.cardProfile), R.id.container, ProfileFragment.class).getView();
        // The profile arrives after the fragment opens, so the full name (last name, then first
        // name) is awaited before the other fields are read.
        waitUntil("the profile", () -> text(view, R.id.txtNomComplet).equals("Idrissi Karim"));
        assertEquals(asList(age("1980-04-12"), "P1001", "k.idrissi@school.example", "0611000001", "12 rue des Orangers, Rabat", "1980-04-12", "prof1"),
                asList(text(view, R.id.txtAge), text(view, R.id.txtCin), text(view, R.id.txtEmail), text(view, R.id.txtTel),
                        text(view, R.id.txtAdress), text(view, R.id.txtDateNaissance), text(view, R.id.txtlogin)));
        // The picture loads separately from the text fields and is awaited on its own.
        waitUntil("the picture", () -> picture(view) != null);

        view.findViewById(R.id.btnModifierProfile).performClick();
        // follow expects the edit activity as the next screen the home starts.
        ModifierProfileActivity edit = follow(home, ModifierProfileActivity.class);
        View form = edit.findViewById(android.R.id.content);
        // The form is filled from the loaded teacher, so both a field and the picture are awaited.
        waitUntil("the form", () -> text(form, R.id.txtNom).equals("Idrissi") && picture(form) != null);
        assertEquals(asList("Karim", "P1001", "0611000001"), asList(text(form, R.id.txtPrenom), text(form, R.id.txtMatricule), text(form, R.id.txtTel)));
        // The old image path is kept so the test can show, after saving, that a different path was
        // stored.
        String oldImage = ((Professeur) AppTestSupport.field(edit, "professeur")).getImage();
        type(edit, R.id.txtNom, "Idrissi Alami");
        type(edit, R.id.txtTel, "0699000001");

        // The app asks for any image; the test hands back a real 16x16 blue PNG.
        form.findViewById(R.id.profile_image).performClick();
        // The picker was started for a result, and its intent must ask for content of any image
        // type.
        Intent asked = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(asList(Intent.ACTION_GET_CONTENT, "image/*"), asList(asked.getAction(), asked.getType()));
        // A 16x16 bitmap filled with blue and compressed to PNG at full quality gives the bytes
        // the picker returns.
        Bitmap picked = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picked.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The Uri only has to match between the registered stream and the result intent.
        Uri uri = Uri.parse("content://media/external/images/media/42");
        shadowOf(edit.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // receiveResult delivers the pick to the activity as the picker would. A width of 16
        // proves the bitmap was decoded from the registered bytes through PickedPicture.
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(16, ((BitmapDrawable) picture(form)).getBitmap().getWidth());

        form.findViewById(R.id.btnModifierProfile).performClick();
        // Saving closes the screen, and only after that is the server state read.
        waitUntil("the screen to close", edit::isFinishing);
        Professeur saved = (Professeur) fetch(dc -> new ProfesseurService().findById(1, dc));
        assertEquals(asList("Idrissi Alami", "Karim", "0699000001"), asList(saved.getNom(), saved.getPrenom(), saved.getTel()));
        assertNotEquals(oldImage, saved.getImage());
        // ApiLink.Base joined with the stored relative path is the address the picture is served
        // from, and it is fetched over real HTTP.
        HttpURLConnection get = (HttpURLConnection) new URL(ApiLink.Base + saved.getImage()).openConnection();
        assertEquals(200, get.getResponseCode());
        byte[] jpeg = get.getInputStream().readAllBytes();
        // The picture was handed in as PNG but is served as JPEG, whose data starts with the two
        // bytes checked here.
        assertTrue("a JPEG", jpeg.length > 2 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8);
        Bitmap served = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(16, served.getWidth());
        // JPEG is lossy, so the centre pixel is checked with margins (strong blue, little red)
        // rather than for exact equality.
        assertTrue("the picked blue", Color.blue(served.getPixel(8, 8)) > 200 && Color.red(served.getPixel(8, 8)) < 50);

        // Popping the old profile and opening it again makes the fragment load the saved values.
        home.getSupportFragmentManager().popBackStackImmediate();
        View again = open(home, home.findViewById(R.id.cardProfile), R.id.container, ProfileFragment.class).getView();
        // The new full name is the edited last name followed by the unchanged first name.
        waitUntil("the new name", () -> text(again, R.id.txtNomComplet).equals("Idrissi Alami Karim"));
        assertEquals("0699000001", text(again, R.id.txtTel));
    }

    @Test
    public void traineeSeesProfileAndEditsIt() {
        StagiaireAcceuilActivity home = AppTestSupport.traineeHome("stg14", "stg123");
        // The trainee home uses its own container, stgContainer.
        View view = open(home, home.findViewById(R.id.cardProfile), R.id.stgContainer, StagiaireProfileFragment.class).getView();
        waitUntil("the profile", () -> text(view, R.id.txtNomComplet).equals("El Fassi Imane"));
        assertEquals(asList(age("2005-05-17"), "S1014", "stg14"), asList(text(view, R.id.txtAge), text(view, R.id.txtCin), text(view, R.id.txtlogin)));

        view.findViewById(R.id.btnModifierProfile).performClick();
        ModifierStagiaireActivity edit = follow(home, ModifierStagiaireActivity.class);
        // The edit screen receives the trainee as a serializable extra. Its form is read at once,
        // with no wait, unlike the teacher's form.
        assertEquals(14, ((Stagiaire) edit.getIntent().getSerializableExtra("stagiaire")).getId());
        View form = edit.findViewById(android.R.id.content);
        assertEquals(asList("El Fassi", "Imane", "S1014", "imane.elfassi@school.example", "0622000014", "9 rue Oued Sebou, Sale", "2005-05-17"),
                asList(text(form, R.id.txtNom), text(form, R.id.txtPrenom), text(form, R.id.txtMatricule), text(form, R.id.txtEmail),
                        text(form, R.id.txtTel), text(form, R.id.txtAdress), text(form, R.id.txtDateNaissance)));
        type(edit, R.id.txtNom, "El Fassi Bennis");
        type(edit, R.id.txtAdress, "4 place Bab Chaafa, Sale");
        form.findViewById(R.id.btnModifierProfile).performClick();
        waitUntil("the screen to close", edit::isFinishing);

        // The saved trainee is read straight from the service once the edit screen is finishing.
        Stagiaire saved = (Stagiaire) fetch(dc -> new StagiaireService().getStagiaireById(14, dc));
        // No picture was picked, so the old one stays.
        assertEquals(asList("El Fassi Bennis", "Imane", "4 place Bab Chaafa, Sale", "images/stg14.png"),
                asList(saved.getNom(), saved.getPrenom(), saved.getAdress(), saved.getImage()));

        home.getSupportFragmentManager().popBackStackImmediate();
        View again = open(home, home.findViewById(R.id.cardProfile), R.id.stgContainer, StagiaireProfileFragment.class).getView();
        waitUntil("the new name", () -> text(again, R.id.txtNomComplet).equals("El Fassi Bennis Imane"));
        assertEquals("4 place Bab Chaafa, Sale", text(again, R.id.txtAdress));
    }

    @Test
    public void profileEditWaitsForTheProfileAndKeepsARefusedChange() {
        // Only a session for teacher 2 is stored, and the activity is just created. This first
        // click therefore comes before the profile has arrived, and it must not close the screen.
        AppTestSupport.loggedIn(2);
        ModifierProfileActivity edit = Robolectric.buildActivity(ModifierProfileActivity.class).create().get();
        View form = edit.findViewById(android.R.id.content);
        form.findViewById(R.id.btnModifierProfile).performClick();
        assertFalse(edit.isFinishing());

        // Once the last name shows, the form has loaded.
        waitUntil("the form", () -> text(form, R.id.txtNom).equals("Tazi"));
        // A birth date typed as day/month/year, not the year-month-day form the service returns,
        // is refused: the toast shows, the screen stays open and the stored date is unchanged.
        type(edit, R.id.txtDateNaissance, "03/11/1985");
        form.findViewById(R.id.btnModifierProfile).performClick();
        waitUntil("the refusal", () -> "La modification a échoué".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("1985-11-03", ((Professeur) fetch(dc -> new ProfesseurService().findById(2, dc))).getDateNaissance());
    }

    @Test
    public void leavingAProfileBeforeItLoadsIsHarmless() {
        ProfesseurActivity teacher = AppTestSupport.teacherHome("prof1", "prof123");
        teacher.findViewById(R.id.cardProfile).performClick();
        // Each profile fragment is popped as soon as it is in its container, before its profile
        // can arrive, first on the teacher side and then on the trainee side.
        AppTestSupport.stepUntil("the profile", () -> teacher.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment);
        teacher.getSupportFragmentManager().popBackStackImmediate();
        StagiaireAcceuilActivity trainee = AppTestSupport.traineeHome("stg14", "stg123");
        trainee.findViewById(R.id.cardProfile).performClick();
        AppTestSupport.stepUntil("the profile", () -> trainee.getSupportFragmentManager().findFragmentById(R.id.stgContainer) instanceof StagiaireProfileFragment);
        trainee.getSupportFragmentManager().popBackStackImmediate();
        // settle lets the pending replies come in with both fragments gone, and the test passes if
        // nothing throws.
        AppTestSupport.settle();
    }
}
