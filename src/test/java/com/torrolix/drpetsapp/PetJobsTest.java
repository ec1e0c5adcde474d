/*
 * Drives the pet screens of the dashboard under Robolectric: asking an expert about a pet of a
 * category, adding and editing pets, the list of all pets with deletion, and pet types of a parent
 * category. Each test logs in a distinct user, opens a fragment by its title through
 * MainActivity.showFragment, and shares the dashboard and user id fields set by start. Helpers lay
 * out RecyclerViews so every row gets a view holder, pick entries in picker dialogs by their text,
 * and seed pets directly on the backend. Checks cover both what the screens show and the last form
 * the backend recorded for each endpoint.
 */
package com.torrolix.drpetsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.activities.ChatActivity;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.fragments.AddPetFragment;
import app.fragments.DashboardFragment;
import app.fragments.MyPetsFragment;
import app.fragments.PetsFragment;
import app.fragments.SubcategoryFragment;
import app.ui.MainActivity;

/** J9–J12: pets of a category and asking an expert, add or edit a pet, my pets, pet types. */
@RunWith(RobolectricTestRunner.class)
public class PetJobsTest {
  /**
   * Set by start and used by every helper that looks up views, so start must run first in each
   * test.
   */
  private DashboardActivity dashboard;
  /**
   * The logged-in user's id, compared with the user_id the screens post.
   */
  private String uid;

  @BeforeClass
  public static void backend() {
    AppHost.backend();
  }

  // A logged-in user on the dashboard, as the app leaves one.
  private void start(String phone, String firstName) {
    // A first name of "user" is treated as not yet named, which the unnamed-user test relies on.
    uid = AppHost.login("+91", phone, firstName, "3").get("id").getAsString();
    dashboard = AppHost.launch(DashboardActivity.class, null);
  }

  // Opens a screen as the app does: MainActivity.showFragment by its title, replacing, on the back stack.
  private <T extends Fragment> T show(int title, Bundle args, Class<T> type) {
    // Opens the screen by its title string as the app does; the cast throws if a different
    // fragment ends up in the container.
    MainActivity.showFragment$default(dashboard, dashboard.getString(title), null, false, args, 6, null);
    AppHost.idle(800);
    return type.cast(current());
  }

  private Fragment current() {
    return dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
  }

  /**
   * The keys match the arguments PetsFragment and AddPetFragment read; isFirstTime true is the
   * onboarding case that shows a skip button.
   */
  private static Bundle category(String id, String title, boolean firstTime) {
    Bundle b = new Bundle();
    b.putString("petParentCategoryId", id);
    b.putString("petParentCategoryTitle", title);
    b.putBoolean("isFirstTime", firstTime);
    return b;
  }

  private static void click(View view) {
    assertTrue(view.performClick());
    AppHost.idle(600);
  }

  // Clicks and waits until the screen shows the text, e.g. a snackbar that soon goes away.
  private boolean clickShows(View view, String text) {
    assertTrue(view.performClick());
    // Returns whether the text appeared, so brief messages such as snackbars can be asserted
    // before they vanish.
    return AppHost.showsText(dashboard, text);
  }

  private static Dialog dialog() {
    return ShadowDialog.getLatestDialog();
  }

  // Row i of a list, laid out as on screen.
  private static View row(RecyclerView list, int i) {
    // Measuring at 1080 wide and up to 4000 tall and laying out makes the RecyclerView create
    // holders for all rows; without it findViewHolderForAdapterPosition returns null.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, list.getMeasuredHeight());
    return list.findViewHolderForAdapterPosition(i).itemView;
  }

  // Picks the entry with the given text in a CategoryDialog / PetBreedDialog list.
  private static void pick(Dialog sheet, int listId, String text) {
    RecyclerView list = sheet.findViewById(listId);
    // Waits for the list to load from the server, then scans rows in order and taps the first
    // whose title matches exactly; no match fails the test.
    AppHost.until(() -> list.getAdapter().getItemCount() > 0);
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View item = row(list, i);
      if (((TextView) item.findViewById(R.id.tvTitle)).getText().toString().equals(text)) {
        click(item.findViewById(R.id.rlCategory));
        return;
      }
    }
    throw new AssertionError(text + " not listed");
  }

  private String text(int id) {
    return ((TextView) dashboard.findViewById(id)).getText().toString();
  }

  private static String text(Dialog d, int id) {
    return ((TextView) d.findViewById(id)).getText().toString();
  }

  // Adds a pet for the user straight on the backend stand-in (a pet made earlier, on another device).
  private void seedPet(String categoryId, String name, String breedId, String age) {
    // Seeds a pet straight on the backend; the fixed birth date 2021-5-1 is what the edit test
    // later expects in the form.
    AppHost.postForm("pets/add_pets", "user_id=" + uid + "&category_id=" + categoryId + "&pet_name=" + name
        + "&pet_breed_id=" + breedId + "&pet_age=" + age + "&gender=Male&weight=10&pet_dob=2021-5-1");
  }

  // ---------------------------------------------------------------- J9 pets of a category, ask an expert

  @Test
  public void askExpertAboutTheSelectedPet() {
    start("1010000001", "Asha");
    seedPet("1", "Bruno", "1", "3.2");
    PetsFragment pets = show(R.string.pets, category("1", "Dog", false), PetsFragment.class);
    assertTrue(AppHost.showsText(dashboard, "Bruno"));
    assertEquals("1", AppHost.backend.last("pets/view_my_pets").get("category_id"));
    // Row 0 of a category's pet list is always the "Add new pet" entry, so seeded pets start at
    // row 1 and at index 1 of pets.
    assertEquals("Add new pet", ((TextView) row(pets.petsList, 0).findViewById(R.id.tvPetName)).getText().toString());
    View bruno = row(pets.petsList, 1);
    assertEquals("Bruno", ((TextView) bruno.findViewById(R.id.tvPetName)).getText().toString());
    assertEquals("Labrador Retriever", ((TextView) bruno.findViewById(R.id.tvType)).getText().toString());

    click(dashboard.findViewById(R.id.rlSpeciality));
    assertEquals("Speciality", text(dialog(), R.id.tv1));
    pick(dialog(), R.id.rvCategory, "Dermatology");
    assertEquals("Dermatology", text(R.id.tvSpeciality));
    // Row 1 is tapped after the speciality is chosen, selecting the pet whose id must be sent.
    click(row(pets.petsList, 1).findViewById(R.id.rlPets));
    ((EditText) dashboard.findViewById(R.id.etMessage)).setText("  He scratches a lot  ");
    click(dashboard.findViewById(R.id.tvSendQuery));
    Intent chat = AppHost.started(dashboard);

    Map<String, String> sent = AppHost.backend.last("users/talk_to_expert");
    assertEquals(uid, sent.get("user_id"));
    // Choosing "Dermatology" sends specialization_id "2", and the message is sent trimmed of its
    // outer spaces.
    assertEquals("2", sent.get("specialization_id"));
    assertEquals("1", sent.get("pet_parent_category_id"));
    assertEquals("1", sent.get("pet_type_id"));
    assertEquals(pets.pets.get(1).getId(), sent.get("pet_id"));
    assertEquals("He scratches a lot", sent.get("extra_message"));
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals("1", chat.getStringExtra("doctorId"));
    // The chat node id is built from the new consultation's id, and the pet list is left after the
    // chat starts.
    assertTrue(chat.getStringExtra("chatNodeId").startsWith("node_" + chat.getStringExtra("consultationId") + "_"));
    assertFalse(current() instanceof PetsFragment);
  }

  @Test
  public void questionWithoutSpecialityIsRefused() {
    start("1010000002", "Asha");
    show(R.string.pets, category("2", "Cat", false), PetsFragment.class);
    assertTrue(AppHost.showsText(dashboard, "No pets added in this category"));
    Map<String, String> before = AppHost.backend.last("users/talk_to_expert");
    // Without a speciality the query is refused locally; assertSame shows no new talk_to_expert
    // form was recorded, since last returns the same map object.
    assertTrue(clickShows(dashboard.findViewById(R.id.tvSendQuery), "Please select a speciality"));
    assertSame(before, AppHost.backend.last("users/talk_to_expert"));
  }

  @Test
  public void unnamedUserNamesHimselfThenConfirmsGoingWithoutPet() {
    start("1010000003", "user");
    PetsFragment pets = show(R.string.pets, category("3", "Bird", false), PetsFragment.class);
    click(dashboard.findViewById(R.id.rlSpeciality));
    pick(dialog(), R.id.rvCategory, "Nutrition");
    click(dashboard.findViewById(R.id.tvSendQuery));

    // A user still named "user" is first asked for a name; the query goes out only after it is
    // saved.
    Dialog name = dialog();
    ((EditText) name.findViewById(R.id.etName)).setText("Al");
    // A short name such as "Al" is refused and the dialog stays open.
    click(name.findViewById(R.id.tvDone));
    assertTrue(name.isShowing());
    ((EditText) name.findViewById(R.id.etName)).setText("Ravi  Kumar Rao");
    // The first word becomes first_name and the rest, with the double space dropped, becomes
    // last_name, both on the server and in the prefs.
    click(name.findViewById(R.id.tvDone));
    assertTrue(AppHost.showsText(dashboard, "Are you sure you want to continue without selecting a pet?"));
    Map<String, String> profile = AppHost.backend.last("users/update_profile");
    assertEquals(uid, profile.get("user_id"));
    assertEquals("Ravi", profile.get("first_name"));
    assertEquals("Kumar Rao", profile.get("last_name"));
    assertEquals("Ravi", AppHost.prefs().getString("first_name", ""));
    assertEquals("Kumar Rao", AppHost.prefs().getString("last_name", ""));
    assertFalse(name.isShowing());

    Dialog ask = dialog();
    // In this confirmation dialog the view tvNo is labelled "Yes" and goes on without a pet,
    // sending an empty pet_id.
    assertEquals("Yes", text(ask, R.id.tvNo));
    click(ask.findViewById(R.id.tvNo));
    assertEquals(ChatActivity.class.getName(), AppHost.started(dashboard).getComponent().getClassName());
    Map<String, String> sent = AppHost.backend.last("users/talk_to_expert");
    assertEquals(uid, sent.get("user_id"));
    assertEquals("3", sent.get("specialization_id"));
    assertEquals("", sent.get("pet_id"));
  }

  @Test
  public void refusedQuestionShowsTheServerMessageAndTheRefusedPetIsNotSentAgain() {
    start("1010000004", "Asha");
    seedPet("2", "Tom", "6", "2.0");
    PetsFragment pets = show(R.string.pets, category("2", "Cat", false), PetsFragment.class);
    assertTrue(AppHost.showsText(dashboard, "Tom"));
    click(dashboard.findViewById(R.id.rlSpeciality));
    pick(dialog(), R.id.rvCategory, "General Physician");
    click(row(pets.petsList, 1).findViewById(R.id.rlPets));
    String tom = pets.pets.get(1).getId();
    // Overwriting the stored user id with "0" makes the server refuse the question with "User not
    // found", while the selected pet id is still sent.
    AppHost.prefs().edit().putString("id", "0").commit();
    assertTrue(clickShows(dashboard.findViewById(R.id.tvSendQuery), "User not found"));
    assertEquals(tom, AppHost.backend.last("users/talk_to_expert").get("pet_id"));
    // A refused question keeps the user on the pet list and starts no chat.
    assertTrue(current() instanceof PetsFragment);
    assertEquals(null, shadowOf(dashboard).getNextStartedActivity());

    // Away to "Add new pet" and back: the list comes back with no pet selected, so the next try asks first.
    click(row(pets.petsList, 0).findViewById(R.id.rlPets));
    dashboard.onBackPressed();
    AppHost.idle(800);
    assertTrue(current() == pets);
    click(dashboard.findViewById(R.id.tvSendQuery));
    assertEquals("Are you sure you want to continue without selecting a pet?", text(dialog(), R.id.tvTitle));
    click(dialog().findViewById(R.id.tvNo));
    // After confirming without a pet, the expected talk_to_expert request carries an empty pet_id,
    // not the earlier refused pet.
    AppHost.sent("users/talk_to_expert", "pet_id", "");
  }

  // ---------------------------------------------------------------- J10 add or edit a pet

  @Test
  public void addPetWithBreedAgeBirthDateGenderWeightAndPhoto() {
    start("1010000005", "Asha");
    PetsFragment list = show(R.string.pets, category("1", "Dog", false), PetsFragment.class);
    assertTrue(AppHost.showsText(dashboard, "No pets added in this category"));
    click(row(list.petsList, 0).findViewById(R.id.rlPets));
    AddPetFragment form = (AddPetFragment) current();
    // Reached from the list rather than onboarding, the form hides skip and takes its type from
    // the list's category.
    assertEquals(View.GONE, dashboard.findViewById(R.id.tvSkip).getVisibility());
    assertEquals("Dog", text(R.id.tvPetType));

    click(dashboard.findViewById(R.id.rlBreed));
    Dialog breeds = dialog();
    Map<String, String> before = AppHost.backend.last("pets/pet_breeds");
    ((EditText) breeds.findViewById(R.id.etBreed)).setText("La");
    AppHost.idle(600);
    assertSame(before, AppHost.backend.last("pets/pet_breeds"));
    ((EditText) breeds.findViewById(R.id.etBreed)).setText("Retriever");
    RecyclerView found = breeds.findViewById(R.id.rvBreed);
    assertTrue(AppHost.until(() -> found.getAdapter().getItemCount() == 2));
    // A list one row high is scrolled to the second row while the next search is on its way.
    int rowHeight = row(found, 0).getHeight();
    found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY));
    found.layout(0, 0, 1080, rowHeight);
    ((EditText) breeds.findViewById(R.id.etBreed)).setText("Lab");
    found.scrollBy(0, rowHeight);
    pick(breeds, R.id.rvBreed, "Labrador Retriever");
    assertEquals("1", AppHost.backend.last("pets/pet_breeds").get("pets_category_id"));
    assertEquals("Labrador Retriever", text(R.id.tvBreed));

    click(dashboard.findViewById(R.id.rlYears));
    pick(dialog(), R.id.rvCategory, "2");
    click(dashboard.findViewById(R.id.rlMonths));
    pick(dialog(), R.id.rvCategory, "5");
    click(dashboard.findViewById(R.id.etDOB));
    DatePickerDialog date = (DatePickerDialog) dialog();
    // DatePickerDialog months are zero-based, so March 4, 2022 is set as (2022, 2, 4) and shown as
    // "2022-3-4".
    date.updateDate(2022, 2, 4);
    click(date.getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals("2022-3-4", text(R.id.etDOB));
    click(dashboard.findViewById(R.id.llFemale));
    ((EditText) dashboard.findViewById(R.id.etName)).setText("Rosie");
    ((EditText) dashboard.findViewById(R.id.etWeight)).setText("11.5");

    // Granting the camera and storage permissions lets the first attachment option start the
    // camera directly.
    shadowOf(dashboard.getApplication()).grantPermissions("android.permission.CAMERA",
        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    click(dashboard.findViewById(R.id.ivPet));
    RecyclerView options = dialog().findViewById(R.id.rvAttachment);
    click(row(options, 0).findViewById(R.id.llAttachment));
    Intent camera = shadowOf(dashboard).peekNextStartedActivityForResult().intent;
    // A camera result with no data leaves the image empty; only a result carrying a bitmap in
    // "data" goes on to the crop dialog.
    shadowOf(dashboard).receiveResult(camera, Activity.RESULT_OK, null);
    AppHost.idle(300);
    assertTrue(form.encodedImage.isEmpty());
    click(dashboard.findViewById(R.id.ivPet));
    click(row(dialog().findViewById(R.id.rvAttachment), 0).findViewById(R.id.llAttachment));
    Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
    shadowOf(dashboard).receiveResult(camera, Activity.RESULT_OK, photo);
    AppHost.idle(600);
    // Confirming the crop produces the encoded image, which arrives asynchronously and is sent as
    // pet_image_64.
    click(dialog().findViewById(R.id.ivCrop));
    assertTrue(AppHost.until(() -> !form.encodedImage.isEmpty()));

    assertTrue(clickShows(dashboard.findViewById(R.id.tvAddPet), "Pet added successfully"));
    Map<String, String> sent = AppHost.backend.last("pets/add_pets");
    assertEquals(uid, sent.get("user_id"));
    assertEquals("1", sent.get("category_id"));
    assertEquals("Dog", sent.get("category_name"));
    assertEquals("1", sent.get("pet_breed_id"));
    assertEquals("Rosie", sent.get("pet_name"));
    assertEquals("2022-3-4", sent.get("pet_dob"));
    assertEquals("Female", sent.get("gender"));
    // Two years and five months are sent as pet_age "2.5", years then months after the dot.
    assertEquals("2.5", sent.get("pet_age"));
    assertEquals("11.5", sent.get("weight"));
    assertEquals(form.encodedImage, sent.get("pet_image_64"));
    // Saving returns to the category's pet list, now two rows: "Add new pet" and the new pet.
    assertTrue(AppHost.until(() -> current() instanceof PetsFragment && ((PetsFragment) current()).pets.size() == 2));
    PetsFragment pets = (PetsFragment) current();
    assertEquals("1", pets.categoryId);
    assertEquals("Rosie", ((TextView) row(pets.petsList, 1).findViewById(R.id.tvPetName)).getText().toString());
    // The category list was opened from the dashboard, so back returns to DashboardFragment.
    dashboard.onBackPressed();
    AppHost.idle(600);
    assertTrue(current() instanceof DashboardFragment);
  }

  @Test
  public void skipLeavesTheFirstTimeStep() {
    start("1010000006", "Asha");
    // isFirstTime true is the onboarding case, where skip is visible.
    show(R.string.addPets, category("2", "Cat", true), AddPetFragment.class);
    assertEquals(View.VISIBLE, dashboard.findViewById(R.id.tvSkip).getVisibility());
    click(dashboard.findViewById(R.id.tvSkip));
    Dialog ask = dialog();
    assertEquals("Are you sure you want to skip this step?", text(ask, R.id.tvTitle));
    click(ask.findViewById(R.id.tvNo));
    // Confirming the skip stores firstTimeShownPets and moves on to the pets of the same category.
    assertTrue(AppHost.prefs().getBoolean("firstTimeShownPets", false));
    assertTrue(current() instanceof PetsFragment);
    assertEquals("2", ((PetsFragment) current()).categoryId);
  }

  @Test
  public void newPetWithoutTypeIsRefusedThenTypePicked() {
    start("1010000007", "Asha");
    show(R.string.all_pets, null, MyPetsFragment.class);
    // From the all-pets list no type is preset, so saving is refused locally until one is picked.
    click(dashboard.findViewById(R.id.fabAddPet));
    AddPetFragment form = (AddPetFragment) current();
    Map<String, String> before = AppHost.backend.last("pets/add_pets");
    assertTrue(clickShows(dashboard.findViewById(R.id.tvAddPet), "Please select the pet type"));
    assertSame(before, AppHost.backend.last("pets/add_pets"));

    click(dashboard.findViewById(R.id.rlPetType));
    pick(dialog(), R.id.rvCategory, "Cat");
    // Picking "Cat" stores its category id "2" on the form, which the breed search then uses.
    assertEquals("2", form.petParentCategoryId);
    click(dashboard.findViewById(R.id.rlBreed));
    Dialog breeds = dialog();
    ((EditText) breeds.findViewById(R.id.etBreed)).setText("Tabby");
    // A breed with no match offers tvSaveData, which keeps the typed name as the breed.
    assertTrue(AppHost.until(() -> breeds.findViewById(R.id.tvSaveData).getVisibility() == View.VISIBLE));
    click(breeds.findViewById(R.id.tvSaveData));
    assertEquals("Tabby", text(R.id.tvBreed));
    ((EditText) dashboard.findViewById(R.id.etName)).setText("Misty");
    click(dashboard.findViewById(R.id.tvAddPet));
    assertTrue(AppHost.showsText(dashboard, "Misty\nTabby"));
    assertTrue(current() instanceof MyPetsFragment);
    Map<String, String> sent = AppHost.backend.last("pets/add_pets");
    assertEquals("Misty", sent.get("pet_name"));
    assertEquals("Cat", sent.get("category_name"));
    // A typed breed is sent by its name in pet_breed_id rather than by an id.
    assertEquals("Tabby", sent.get("pet_breed_id"));
  }

  // ---------------------------------------------------------------- J11 my pets (and J10 edit)

  @Test
  public void editFromMyPetsKeepsTheLoadedBreed() {
    start("1010000008", "Asha");
    seedPet("1", "Max", "2", "4.11");
    MyPetsFragment list = show(R.string.all_pets, null, MyPetsFragment.class);
    assertTrue(AppHost.showsText(dashboard, "Max"));
    String id = list.petItems.get(0).getId();
    // Edit loads the pet's details with view_pets_detail; the wait is for the name to arrive in
    // the form.
    click(row(list.petRecyclerView, 0).findViewById(R.id.ivEdit));
    assertTrue(AppHost.until(() -> text(R.id.etName).equals("Max")));
    assertEquals(id, AppHost.backend.last("pets/view_pets_detail").get("pet_id"));
    assertEquals("Update", text(R.id.tvAddPet));
    assertEquals("Dog", text(R.id.tvPetType));
    assertEquals("German Shepherd", text(R.id.tvBreed));
    // The seeded age "4.11" is split into 4 years and 11 months.
    assertEquals("4", text(R.id.tvYears));
    assertEquals("11", text(R.id.tvMonths));
    assertEquals("2021-5-1", text(R.id.etDOB));

    ((EditText) dashboard.findViewById(R.id.etWeight)).setText("14");
    assertTrue(clickShows(dashboard.findViewById(R.id.tvAddPet), "Pet updated successfully"));
    Map<String, String> sent = AppHost.backend.last("pets/update_pets");
    assertEquals(id, sent.get("id"));
    assertEquals("2", sent.get("pet_breed_id"));
    assertEquals("14", sent.get("weight"));
    assertEquals("Male", sent.get("gender"));
    // The update keeps the loaded breed id and age, and sends no image field when no new photo was
    // taken.
    assertEquals("4.11", sent.get("pet_age"));
    assertFalse(sent.containsKey("pet_image_64"));
    assertTrue(AppHost.until(() -> current() instanceof MyPetsFragment));
    assertTrue(AppHost.showsText(dashboard, "German Shepherd"));
  }

  @Test
  public void myPetsListsEveryPetAndDeletesAfterAsking() {
    start("1010000009", "Asha");
    seedPet("1", "Max", "2", "4.1");
    seedPet("2", "Kitty", "5", "1.0");
    MyPetsFragment list = show(R.string.all_pets, null, MyPetsFragment.class);
    assertTrue(AppHost.showsText(dashboard, "Persian"));
    assertEquals(2, list.petItems.size());
    String shown = AppHost.texts(dashboard);
    assertTrue(shown.contains("Max") && shown.contains("Kitty") && shown.contains("Persian"));

    String kitty = list.petItems.get(1).getId();
    Map<String, String> before = AppHost.backend.last("pets/delete_pets");
    click(row(list.petRecyclerView, 1).findViewById(R.id.ivDelete));
    assertEquals("Are you sure you want to delete this pet?", text(dialog(), R.id.tvMessage));
    // Cancelling the delete question sends nothing and keeps both rows.
    click(dialog().findViewById(R.id.tvNo));
    assertSame(before, AppHost.backend.last("pets/delete_pets"));
    assertEquals(2, list.petItems.size());

    click(row(list.petRecyclerView, 1).findViewById(R.id.ivDelete));
    // Confirming sends the pet's id and removes only that row from the list, leaving the first
    // pet.
    assertTrue(clickShows(dialog().findViewById(R.id.tvYes), "Pet deleted"));
    assertEquals(kitty, AppHost.backend.last("pets/delete_pets").get("id"));
    assertEquals(1, list.petItems.size());
    assertEquals("Max", list.petItems.get(0).getName());
  }

  @Test
  public void myPetsLeftBeforeTheListComesBack() {
    start("1010000012", "Asha");
    MainActivity.showFragment$default(dashboard, dashboard.getString(R.string.all_pets), null, false, null, 6, null);
    // Runs the fragment transaction at once, without idling, so the list request is still
    // unanswered when the screen is popped.
    dashboard.getSupportFragmentManager().executePendingTransactions();
    assertTrue(current() instanceof MyPetsFragment);
    dashboard.getSupportFragmentManager().popBackStackImmediate();
    // The list request for this user is still expected; after its answer arrives the dashboard
    // must remain on DashboardFragment.
    AppHost.sent("pets/view_my_pets", "user_id", uid);
    AppHost.idle(300);
    assertTrue(current() instanceof DashboardFragment);
  }

  @Test
  public void deleteRefusedByServerKeepsTheRowOfTheCategoryList() {
    start("1010000010", "Asha");
    seedPet("3", "Kiwi", "7", "0.6");
    PetsFragment pets = show(R.string.pets, category("3", "Bird", false), PetsFragment.class);
    assertTrue(AppHost.showsText(dashboard, "Kiwi"));
    String kiwi = pets.pets.get(1).getId();
    // Deleting the pet on the backend first makes the app's own delete fail with "Pet not found".
    AppHost.postForm("pets/delete_pets", "user_id=" + uid + "&id=" + kiwi);
    click(row(pets.petsList, 1).findViewById(R.id.ivDelete));
    assertTrue(clickShows(dialog().findViewById(R.id.tvYes), "Pet not found"));
    assertEquals(kiwi, AppHost.backend.last("pets/delete_pets").get("id"));
    // A refused delete keeps the row, so the list still holds "Add new pet" and the pet.
    assertEquals(2, pets.pets.size());
  }

  // ---------------------------------------------------------------- J12 pet types

  @Test
  public void petTypesOfAParentCategory() {
    start("1010000011", "Asha");
    Bundle args = new Bundle();
    // The pet type screen reads its parent category from "petParentCategory" and sends it as
    // parent_category_id.
    args.putString("petParentCategory", "2");
    SubcategoryFragment types = show(R.string.pet_type, args, SubcategoryFragment.class);
    assertTrue(AppHost.showsText(dashboard, "Siamese"));
    assertEquals("2", AppHost.backend.last("users/subcategories").get("parent_category_id"));
    assertEquals("Pet Type", text(R.id.tvTitle));
    assertEquals(2, types.petTypes.size());
    assertEquals("Siamese", ((TextView) row(types.petTypeList, 1).findViewById(R.id.tvPetType)).getText().toString());
    // Image paths in the pet types end with the path the server sent, so a full URL built around
    // it still passes.
    assertTrue(types.petTypes.get(0).getImage().endsWith("files/breeds/breed_5.png"));

    args = new Bundle();
    args.putString("petParentCategory", "9");
    // A parent category with no types shows the empty-list text instead of rows.
    MainActivity.showFragment$default(dashboard, dashboard.getString(R.string.pet_type), null, false, args, 6, null);
    assertTrue(AppHost.showsText(dashboard, "No pet types found"));
  }
}
