/*
 * Builds a non-cancelable AlertDialog fragment whose content depends on which serializable payload
 * the Companion factories put into its arguments. The payload can be a title and subtitle editor,
 * a pair of text fields with an optional language picker, a card group editor with a mark flag and
 * a colour wheel, a front, back and extra card editor, a search form with two flags, a
 * multi-choice list, or an action list. Text watchers, checkbox listeners and colour-click
 * listeners write every edit straight into the payload object, and onCreateDialog reads that
 * object again when the dialog is recreated. A button press whose action is not the fixed sentinel
 * string stores the action on the first non-null payload and posts it to Analytics.EventBus.
 * Shared pixel sizes are computed once, from the application context, in a static initializer.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.goritz.android.superlearn.MainApplication;
import de.goritz.android.superlearn.MainApplication.ContextHolder;
import de.goritz.android.superlearn.R;

import java.util.Locale;
import java.util.function.Consumer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The fragment has no instance fields. Everything it shows comes from requireArguments() in
 * onCreateDialog, and everything it hands back leaves through the payload objects and
 * Analytics.EventBus posts. Create instances through the Companion factories, because they write
 * the same argument keys that onCreateDialog reads.
 */
public final class ItemEditDialog extends BaseDialogFragment {
    /**
     * Shared factory instance. Its methods build each dialog's argument Bundle.
     */
    public static final ItemEditDialog.Companion companion = new ItemEditDialog.Companion(null);
    /**
     * Pixels per density-independent pixel of the application context, read once when the class
     * initializes. For example, it is 2.0 on a screen where one dp covers two pixels.
     */
    public static final float density;
    /**
     * 24dp in pixels, truncated after scaling: 48 at density 2.0 and 36 at density 1.5.
     */
    public static final int spacingSmall;
    /**
     * 32dp in pixels, truncated (64 at density 2.0). It is the width and height of the card
     * editor's spacer views.
     */
    public static final int spacingMedium;
    /**
     * Side of one colour swatch, twice spacingSmall: 96 pixels at density 2.0. All of the colour
     * wheel geometry scales from this value.
     */
    public static final int swatchSize;
    /**
     * Left padding of a default EditText built from the application context. Message and label
     * views reuse it so that their text starts where the text inside the fields starts.
     */
    public static final int editPaddingLeft;
    /**
     * Horizontal padding of every custom layout. It is also reused as the vertical gap above the
     * checkbox rows, as the gap around the colour row, and as the side margins of the colour
     * previews.
     */
    public static final int dialogPadding;

    static {
        // This runs once, on first use of the class, so MainApplication.contextHolder must already
        // hold a usable context by then. The resulting sizes stay fixed for the life of the
        // process.
        ContextHolder holder = MainApplication.contextHolder;
        // Every dp-based size below is multiplied by this factor.
        density = holder.getContext().getResources().getDisplayMetrics().density;
        spacingSmall = (int) (24 * density);
        spacingMedium = (int) (32 * density);
        swatchSize = spacingSmall * 2;
        // A throwaway EditText is created only to read the platform's default left padding for
        // that kind of view.
        editPaddingLeft = new EditText(holder.getContext()).getPaddingLeft();
        // theme dialog padding minus the padding an EditText already brings
        dialogPadding = AppHelper.Companion.resolveDimension(android.R.attr.dialogPreferredPadding, spacingSmall) - editPaddingLeft;
    }

    /**
     * Click handler of the card editor's expand image. It reveals the three labeled rows, both
     * note fields and both spacers that onCreateDialog hid when all notes and options started
     * blank.
     */
    public static final void showEditors(ImageView expandView, LabeledFieldRow firstRow, EditText firstNote, View firstSpacer,
            LabeledFieldRow secondRow, EditText secondNote, View secondSpacer, LabeledFieldRow thirdRow, View clicked) {
        // Hiding the image makes the expansion one-way, since nothing in this class collapses the
        // rows again.
        expandView.setVisibility(View.GONE);
        firstRow.setVisibility(View.VISIBLE);
        firstNote.setVisibility(View.VISIBLE);
        firstSpacer.setVisibility(View.VISIBLE);
        secondRow.setVisibility(View.VISIBLE);
        secondNote.setVisibility(View.VISIBLE);
        secondSpacer.setVisibility(View.VISIBLE);
        thirdRow.setVisibility(View.VISIBLE);
    }

    /**
     * Checkbox listener for the search form's front flag. After the listener is attached, each
     * toggle overwrites the messenger's first option, so the stored value follows the box.
     */
    public static final void onFlagChecked(FindSortMessenger messenger, CompoundButton button, boolean checked) {
        messenger.setFirstOption(checked);
    }

    public static final int readEditPaddingLeft() {
        return editPaddingLeft;
    }

    /**
     * Same as onFlagChecked, for the back flag and the messenger's second option.
     */
    public static final void onFlagSecondChecked(FindSortMessenger messenger, CompoundButton button, boolean checked) {
        messenger.setSecondOption(checked);
    }

    /**
     * Item click of the action list. which is the position of the tapped row among the labels
     * passed to setItems, so getLabels() and getActions() must be index-aligned, and actions must
     * be at least as long as labels.
     */
    public static final void onSingleChoiceClick(ActionsMessenger messenger, DialogInterface dialog, int which) {
        // The chosen action is stored on the messenger itself, which then travels as the event
        // payload.
        messenger.setAction(messenger.getActions()[which]);
        // Posts under the action-list event name. As with any AlertDialog item list, the click
        // also closes the dialog.
        Analytics.EventBus.post("0DabkKWnNv0ELyeuQxb6", messenger);
    }

    /**
     * Neutral-button handler. Unless button[0] equals the fixed sentinel string, it stores that
     * action on the first non-null payload, in the order object, header, paired, group, card,
     * find, choice. It then posts that payload under its type's own event name. With no payload at
     * all, it posts the raw action string instead.
     */
    public static final void applyNeutralSelection(String[] button, ObjectMessenger objectMessenger,
            DeckHeaderMessenger headerMessenger, PairedTextMessage pairedMessenger, CardGroupMessenger groupMessenger,
            CardMessage cardMessenger, FindSortMessenger findMessenger, ChoiceSet choiceSet, DialogInterface dialog,
            int which) {
        // Intrinsics.areEqual is null-safe, so a null button[0] counts as different from the
        // sentinel and is stored and posted like any other action. When button[0] matches, nothing
        // is stored or posted, and the press only dismisses the dialog.
        if (!Intrinsics.areEqual("4J8Nt0U34EnPkCs9AkIqL4rr", button[0])) {
            // Only the first non-null payload in this chain receives the action. If a Bundle
            // carried several payloads, the later ones never see it, and the action-list payload
            // is never part of the chain.
            if (objectMessenger != null) {
                objectMessenger.setAction(button[0]);
                Analytics.EventBus.post("RRUIRiTR8rraIgPIRilR+Vl17HUV", objectMessenger);
            } else if (headerMessenger != null) {
                headerMessenger.setAction(button[0]);
                Analytics.EventBus.post("wXuNId79XP6J9NN6hxyzl67S", headerMessenger);
            } else if (pairedMessenger != null) {
                pairedMessenger.setAction(button[0]);
                Analytics.EventBus.post("GRSr311rDJLzkAj8wUDEOB4y", pairedMessenger);
            } else if (groupMessenger != null) {
                groupMessenger.setAction(button[0]);
                Analytics.EventBus.post("j7D2adRgnMp09KfG0xLjSd2n", groupMessenger);
            } else if (cardMessenger != null) {
                cardMessenger.setAction(button[0]);
                Analytics.EventBus.post("IfKVkf4=", cardMessenger);
            } else if (findMessenger != null) {
                findMessenger.setAction(button[0]);
                Analytics.EventBus.post("OnXhFGsQLzAZr2PejhblBBNN", findMessenger);
            } else if (choiceSet != null) {
                choiceSet.setAction(button[0]);
                Analytics.EventBus.post("z0Qq8cpnpnPycdHRy3G5hPDr", choiceSet);
            } else {
                // No payload at all: the action string itself is the event. Dialogs made with
                // createBasic carry no payload, so their buttons end up here.
                Analytics.EventBus.post("8rrarSR3ag9pE9cn1NYaRil4", button[0]);
            }
        }
    }

    /**
     * Same routing as applyNeutralSelection, reached from the negative button through
     * FallbackButtonListener and dispatchNegativeSelection. Changing the chain in one of the three
     * button handlers without the others makes the buttons report differently.
     */
    public static final void applyItemSelection(String[] button, ObjectMessenger objectMessenger,
            DeckHeaderMessenger headerMessenger, PairedTextMessage pairedMessenger, CardGroupMessenger groupMessenger,
            CardMessage cardMessenger, FindSortMessenger findMessenger, ChoiceSet choiceSet, DialogInterface dialog,
            int which) {
        if (!Intrinsics.areEqual("4J8Nt0U34EnPkCs9AkIqL4rr", button[0])) {
            if (objectMessenger != null) {
                objectMessenger.setAction(button[0]);
                Analytics.EventBus.post("RRUIRiTR8rraIgPIRilR+Vl17HUV", objectMessenger);
            } else if (headerMessenger != null) {
                headerMessenger.setAction(button[0]);
                Analytics.EventBus.post("wXuNId79XP6J9NN6hxyzl67S", headerMessenger);
            } else if (pairedMessenger != null) {
                pairedMessenger.setAction(button[0]);
                Analytics.EventBus.post("GRSr311rDJLzkAj8wUDEOB4y", pairedMessenger);
            } else if (groupMessenger != null) {
                groupMessenger.setAction(button[0]);
                Analytics.EventBus.post("j7D2adRgnMp09KfG0xLjSd2n", groupMessenger);
            } else if (cardMessenger != null) {
                cardMessenger.setAction(button[0]);
                Analytics.EventBus.post("IfKVkf4=", cardMessenger);
            } else if (findMessenger != null) {
                findMessenger.setAction(button[0]);
                Analytics.EventBus.post("OnXhFGsQLzAZr2PejhblBBNN", findMessenger);
            } else if (choiceSet != null) {
                choiceSet.setAction(button[0]);
                Analytics.EventBus.post("z0Qq8cpnpnPycdHRy3G5hPDr", choiceSet);
            } else {
                Analytics.EventBus.post("8rrarSR3ag9pE9cn1NYaRil4", button[0]);
            }
        }
    }

    /**
     * Positive-button counterpart of the same routing. When no button arrays are given,
     * onCreateDialog installs a plain OK button instead, and that button never reaches this
     * method.
     */
    public static final void applyPositiveSelection(String[] button, ObjectMessenger objectMessenger,
            DeckHeaderMessenger headerMessenger, PairedTextMessage pairedMessenger, CardGroupMessenger groupMessenger,
            CardMessage cardMessenger, FindSortMessenger findMessenger, ChoiceSet choiceSet, DialogInterface dialog,
            int which) {
        if (!Intrinsics.areEqual("4J8Nt0U34EnPkCs9AkIqL4rr", button[0])) {
            if (objectMessenger != null) {
                objectMessenger.setAction(button[0]);
                Analytics.EventBus.post("RRUIRiTR8rraIgPIRilR+Vl17HUV", objectMessenger);
            } else if (headerMessenger != null) {
                headerMessenger.setAction(button[0]);
                Analytics.EventBus.post("wXuNId79XP6J9NN6hxyzl67S", headerMessenger);
            } else if (pairedMessenger != null) {
                pairedMessenger.setAction(button[0]);
                Analytics.EventBus.post("GRSr311rDJLzkAj8wUDEOB4y", pairedMessenger);
            } else if (groupMessenger != null) {
                groupMessenger.setAction(button[0]);
                Analytics.EventBus.post("j7D2adRgnMp09KfG0xLjSd2n", groupMessenger);
            } else if (cardMessenger != null) {
                cardMessenger.setAction(button[0]);
                Analytics.EventBus.post("IfKVkf4=", cardMessenger);
            } else if (findMessenger != null) {
                findMessenger.setAction(button[0]);
                Analytics.EventBus.post("OnXhFGsQLzAZr2PejhblBBNN", findMessenger);
            } else if (choiceSet != null) {
                choiceSet.setAction(button[0]);
                Analytics.EventBus.post("z0Qq8cpnpnPycdHRy3G5hPDr", choiceSet);
            } else {
                Analytics.EventBus.post("8rrarSR3ag9pE9cn1NYaRil4", button[0]);
            }
        }
    }

    // a tap on the trailing compound drawable opens a menu of the available languages
    public static final boolean onFirstFieldTouch(EditText text, ItemEditDialog dialog, View view, MotionEvent event) {
        // The hit test compares the touch x, in the field's own coordinates, against the left edge
        // of the right-hand drawable.
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= text.getWidth() - text.getTotalPaddingRight()) {
            // The menu is built fresh on every qualifying tap and anchored to the field, so it
            // lists whatever languages text-to-speech reports at that moment.
            PopupMenu menu = new PopupMenu(dialog.getContext(), text);
            // Languages are ordered by their display names, which Locale renders in the device's
            // default locale. The comparison goes through compareFirstLocales.
            for (Locale locale : CollectionsKt.sortedWith(AppHelper.Companion.getTextToSpeech().getAvailableLanguages(),
                    (first, second) -> compareFirstLocales(first, second))) {
                // Each menu entry shows a display name. Picking an entry hands its Locale to
                // onFirstLanguagePicked.
                menu.getMenu().add(locale.getDisplayName())
                        .setOnMenuItemClickListener(item -> onFirstLanguagePicked(text, locale, item));
            }
            menu.show();
            // Consuming the up event stops the EditText from also treating this tap as a normal
            // touch.
            return true;
        }
        // Other events, and taps left of the drawable, fall through to the EditText's own
        // handling, so cursor placement and typing still work.
        return false;
    }

    /**
     * Sort comparator for the front field's language menu. Both locales are compared by
     * getDisplayName().
     */
    public static final int compareFirstLocales(Locale locale, Locale other) {
        return StringsKt.compareStrings(locale.getDisplayName(), other.getDisplayName(), true);
    }

    /**
     * Writes the language tag (for example en-US for Locale.US), not the display name. setText
     * runs the field's FirstTextWatcher, so the messenger's first text changes too. Returning true
     * marks the menu click as handled.
     */
    public static final boolean onFirstLanguagePicked(EditText text, Locale locale, MenuItem item) {
        text.setText(locale.toLanguageTag());
        return true;
    }

    /**
     * Twin of onFirstFieldTouch for the second field. As a worked hit test: a field 600 pixels
     * wide with a total right padding of 80 opens the menu only for an ACTION_UP at x of 520 or
     * more.
     */
    public static final boolean onSecondFieldTouch(EditText text, ItemEditDialog dialog, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= text.getWidth() - text.getTotalPaddingRight()) {
            PopupMenu menu = new PopupMenu(dialog.getContext(), text);
            for (Locale locale : CollectionsKt.sortedWith(AppHelper.Companion.getTextToSpeech().getAvailableLanguages(),
                    (first, second) -> compareSecondLocales(first, second))) {
                menu.getMenu().add(locale.getDisplayName())
                        .setOnMenuItemClickListener(item -> onSecondLanguagePicked(text, locale, item));
            }
            menu.show();
            return true;
        }
        return false;
    }

    /**
     * Comparator for the second field's menu, with the same ordering as compareFirstLocales.
     */
    public static final int compareSecondLocales(Locale locale, Locale other) {
        return StringsKt.compareStrings(locale.getDisplayName(), other.getDisplayName(), true);
    }

    /**
     * Stores the tag in the second field. Its SecondTextWatcher then forwards the tag to the
     * messenger's second text.
     */
    public static final boolean onSecondLanguagePicked(EditText text, Locale locale, MenuItem item) {
        text.setText(locale.toLanguageTag());
        return true;
    }

    /**
     * Mark checkbox listener of the card group editor. It keeps the messenger's marked flag equal
     * to the box after each toggle.
     */
    public static final void onMarkCheckChanged(CardGroupMessenger messenger, CompoundButton button, boolean checked) {
        messenger.setMarked(checked);
    }

    /**
     * Expand-image handler of the card group editor. It shows the extra text, the mark row, the
     * preview row and the colour wheel, and hides the image, with no way back to the collapsed
     * state.
     */
    public static final void showOptionalFields(ImageView expandView, EditText extraText, LinearLayout markRow,
            LinearLayout colorRow, RelativeLayout colorWheel, View clicked) {
        expandView.setVisibility(View.GONE);
        extraText.setVisibility(View.VISIBLE);
        markRow.setVisibility(View.VISIBLE);
        colorRow.setVisibility(View.VISIBLE);
        colorWheel.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the dialog from the arguments in a fixed order: icon, title, message, each payload
     * type, the buttons, and then the fallback OK button. Each view payload calls builder.setView,
     * so if several view payloads are present, the one handled last replaces the earlier views.
     */
    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Bundle arguments = requireArguments();
        // The factories always store an icon, and 0 means none, so the builder is then left
        // without one.
        int icon = arguments.getInt("z1uzfHyUjyLAD6GwP1OPOfQG");
        if (icon != 0) {
            builder.setIcon(icon);
        }
        // getString returns null when the factory stored a null title, and the dialog then has no
        // title.
        String title = arguments.getString("Y3TzKzoharJrJBMsrcJwRsOM");
        if (title != null) {
            builder.setTitle(title);
        }
        // Set here first. The header, paired, group and search payloads clear it again and draw
        // the message inside their own layout.
        String message = arguments.getString("xxOT5Kzlcn2N5T9C2XQUpVHH");
        if (message != null) {
            builder.setMessage(message);
        }
        // The generic payload adds no views. It is read only so that the button handlers can put
        // the pressed action on it.
        ObjectMessenger objectMessenger = (ObjectMessenger) arguments.getSerializable("gEclxtCJjUBYWpMlsG2szENf");
        // Header payload: a vertical layout with a title field and a subtitle field, wrapped in a
        // scroll view.
        DeckHeaderMessenger headerMessenger = (DeckHeaderMessenger) arguments.getSerializable("dj8mC6PEepeV8xFynHwedKqf");
        if (headerMessenger != null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = dialogPadding;
            layout.setPadding(padding, 0, padding, 0);
            if (message != null) {
                // Clears the builder's message so it is not shown twice. The same text becomes the
                // first child of this layout.
                builder.setMessage(null);
                TextView messageView = new TextView(getContext());
                // The left inset equals the EditText's own, so the message text lines up with the
                // text in the fields below.
                messageView.setPadding(editPaddingLeft, 0, padding, 0);
                messageView.setTextAppearance(android.R.style.TextAppearance_Theme_Dialog);
                messageView.setText(message);
                layout.addView(messageView);
            }
            EditText titleText = new EditText(getContext());
            ContextHolder holder = MainApplication.contextHolder;
            titleText.setHint(holder.getContext().getString(R.string.title_hint));
            String titleValue;
            // On first creation (no saved state), the fields show the edited item's values, or
            // stay empty when there is no item. After recreation they use the messenger's title,
            // because the watchers have been writing every edit into it.
            if (savedInstanceState == null) {
                TitledItem item = headerMessenger.getItem();
                if (item == null) {
                    titleValue = null;
                } else {
                    titleValue = item.getTitle();
                }
            } else {
                // Recreated dialog: this is the title last written by HeaderTitleWatcher.
                titleValue = headerMessenger.getTitle();
            }
            // The text is set before the watcher is attached, so this initial value never passes
            // through the watcher. The explicit setTitle on the next line stores it instead,
            // keeping the messenger equal to the field even if the user never types.
            titleText.setText(titleValue);
            headerMessenger.setTitle(titleValue);
            titleText.addTextChangedListener(new HeaderTitleWatcher(headerMessenger));
            layout.addView(titleText);
            EditText subtitleText = new EditText(getContext());
            // TYPE_CLASS_TEXT without the multi-line flag keeps the subtitle to a single line. The
            // title field gets no explicit input type.
            subtitleText.setInputType(InputType.TYPE_CLASS_TEXT);
            subtitleText.setHint(holder.getContext().getString(R.string.subtitle_hint));
            String subtitleValue;
            if (savedInstanceState == null) {
                TitledItem item = headerMessenger.getItem();
                if (item == null) {
                    subtitleValue = null;
                } else {
                    subtitleValue = item.getSubtitle();
                }
            } else {
                // Recreated dialog: this is the subtitle last written by HeaderSubtitleWatcher.
                subtitleValue = headerMessenger.getSubtitle();
            }
            subtitleText.setText(subtitleValue);
            headerMessenger.setSubtitle(subtitleValue);
            subtitleText.addTextChangedListener(new HeaderSubtitleWatcher(headerMessenger));
            layout.addView(subtitleText);
            // Wrapping the layout in a ScrollView lets the content scroll when it is taller than
            // the height the dialog gets.
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setBackgroundColor(Color.TRANSPARENT);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            scrollView.addView(layout);
            builder.setView(scrollView);
        }

        // Paired payload: two single-line fields whose hints depend on getType(). It reads the
        // messenger's texts directly and has no separate branch for first creation.
        PairedTextMessage pairedMessenger = (PairedTextMessage) arguments.getSerializable("pWnZx5gaaLy4daN799hoQiE5");
        if (pairedMessenger != null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = dialogPadding;
            layout.setPadding(padding, 0, padding, 0);
            if (message != null) {
                builder.setMessage(null);
                TextView messageView = new TextView(getContext());
                messageView.setPadding(editPaddingLeft, 0, padding, 0);
                messageView.setTextAppearance(android.R.style.TextAppearance_Theme_Dialog);
                messageView.setText(message);
                layout.addView(messageView);
            }
            EditText firstText = new EditText(getContext());
            firstText.setInputType(InputType.TYPE_CLASS_TEXT);
            // Type 1 shows delimiter hints, type 2 locale hints and type 3 keyword hints. Any
            // other value falls back to the literal hint in the default branch.
            switch (pairedMessenger.getType()) {
                case 1:
                    firstText.setHint(MainApplication.contextHolder.getContext().getString(R.string.front_delimiter_hint));
                    break;
                case 2:
                    firstText.setHint(MainApplication.contextHolder.getContext().getString(R.string.front_locale_hint));
                    break;
                case 3:
                    firstText.setHint(MainApplication.contextHolder.getContext().getString(R.string.front_keywords_hint));
                    break;
                default:
                    firstText.setHint("text 1");
            }
            firstText.setText(pairedMessenger.getFirstText());
            firstText.addTextChangedListener(new FirstTextWatcher(pairedMessenger));
            // Only type 2 gets the picker drawable and the touch listener, so the language menu is
            // offered only for locale fields.
            if (pairedMessenger.getType() == 2) {
                // The drawable goes in the right-hand slot. That is the strip that
                // onFirstFieldTouch tests through getTotalPaddingRight().
                firstText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.language_picker, 0);
                // The fragment is passed along so the popup can be built with the dialog's
                // context.
                firstText.setOnTouchListener((touched, event) -> onFirstFieldTouch(firstText, this, touched, event));
            }
            layout.addView(firstText);
            EditText secondText = new EditText(getContext());
            secondText.setInputType(InputType.TYPE_CLASS_TEXT);
            switch (pairedMessenger.getType()) {
                case 1:
                    secondText.setHint(MainApplication.contextHolder.getContext().getString(R.string.back_delimiter_hint));
                    break;
                case 2:
                    secondText.setHint(MainApplication.contextHolder.getContext().getString(R.string.back_locale_hint));
                    break;
                case 3:
                    secondText.setHint(MainApplication.contextHolder.getContext().getString(R.string.back_keywords_hint));
                    break;
                default:
                    secondText.setHint("text 2");
            }
            secondText.setText(pairedMessenger.getSecondText());
            secondText.addTextChangedListener(new SecondTextWatcher(pairedMessenger));
            if (pairedMessenger.getType() == 2) {
                secondText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.language_picker, 0);
                secondText.setOnTouchListener((touched, event) -> onSecondFieldTouch(secondText, this, touched, event));
            }
            layout.addView(secondText);
            // Set directly without a ScrollView, unlike the other field payloads.
            builder.setView(layout);
        }

        // Card group payload: a title and a subtitle, then an expand image in front of the
        // optional extra text, mark checkbox, colour preview row and colour wheel.
        CardGroupMessenger groupMessenger = (CardGroupMessenger) arguments.getSerializable("i3hctwhf73in\u00dfHgA9yi5S44x");
        if (groupMessenger != null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = dialogPadding;
            layout.setPadding(padding, 0, padding, 0);
            if (message != null) {
                builder.setMessage(null);
                TextView messageView = new TextView(getContext());
                messageView.setPadding(editPaddingLeft, 0, padding, 0);
                messageView.setTextAppearance(android.R.style.TextAppearance_Theme_Dialog);
                messageView.setText(message);
                layout.addView(messageView);
            }
            EditText titleText = new EditText(getContext());
            ContextHolder holder = MainApplication.contextHolder;
            titleText.setHint(holder.getContext().getString(R.string.title_hint));
            String titleValue;
            if (savedInstanceState == null) {
                TitledItem item = groupMessenger.getItem();
                if (item == null) {
                    titleValue = null;
                } else {
                    titleValue = item.getTitle();
                }
            } else {
                titleValue = groupMessenger.getTitle();
            }
            titleText.setText(titleValue);
            groupMessenger.setTitle(titleValue);
            // Each edit of the title field becomes the messenger's title.
            titleText.addTextChangedListener(new GroupTitleWatcher(groupMessenger, arguments));
            layout.addView(titleText);
            EditText subtitleText = new EditText(getContext());
            subtitleText.setInputType(InputType.TYPE_CLASS_TEXT);
            subtitleText.setHint(holder.getContext().getString(R.string.subtitle_hint));
            String subtitleValue;
            if (savedInstanceState == null) {
                TitledItem item = groupMessenger.getItem();
                if (item == null) {
                    subtitleValue = null;
                } else {
                    subtitleValue = item.getSubtitle();
                }
            } else {
                subtitleValue = groupMessenger.getSubtitle();
            }
            subtitleText.setText(subtitleValue);
            groupMessenger.setSubtitle(subtitleValue);
            subtitleText.addTextChangedListener(new GroupSubtitleWatcher(groupMessenger));
            layout.addView(subtitleText);
            // The expand image sits between the always-visible fields and the optional ones. Its
            // click is wired only when the optional parts start collapsed.
            ImageView expandView = new ImageView(getContext());
            expandView.setImageResource(R.drawable.expand_more);
            layout.addView(expandView);
            EditText extraText = new EditText(getContext());
            extraText.setInputType(InputType.TYPE_CLASS_TEXT);
            extraText.setHint(holder.getContext().getString(R.string.extra_text_hint));
            String extraValue;
            if (savedInstanceState == null) {
                // Here getItem() yields a CardGroup, which also carries the extra text, the marked
                // flag and the colour.
                CardGroup group = groupMessenger.getItem();
                if (group == null) {
                    extraValue = null;
                } else {
                    extraValue = group.getExtraText();
                }
            } else {
                // Recreated dialog: this is the extra text last written by GroupExtraWatcher.
                extraValue = groupMessenger.getExtraText();
            }
            extraText.setText(extraValue);
            groupMessenger.setExtraText(extraValue);
            extraText.addTextChangedListener(new GroupExtraWatcher(groupMessenger));
            layout.addView(extraText);
            LinearLayout markRow = new LinearLayout(getContext());
            markRow.setOrientation(LinearLayout.HORIZONTAL);
            // Top padding only, separating the mark row from the extra text field above it.
            markRow.setPadding(0, padding, 0, 0);
            TextView markLabel = new TextView(getContext());
            // The label starts at the extra field's own text inset, so it aligns with the texts
            // above.
            markLabel.setPadding(extraText.getPaddingLeft(), 0, padding, 0);
            markLabel.setTextAppearance(android.R.style.TextAppearance_Medium);
            markLabel.setText(holder.getContext().getString(R.string.mark_label));
            markRow.addView(markLabel);
            CheckBox markBox = new CheckBox(getContext());
            boolean marked;
            if (savedInstanceState == null) {
                CardGroup group = groupMessenger.getItem();
                // With no item, or an item that is not marked, the box starts unchecked.
                if (group == null || !group.isMarked()) {
                    marked = false;
                } else {
                    marked = true;
                }
            } else {
                marked = groupMessenger.isMarked();
            }
            // The box is checked before the listener is attached, so the initial state reaches the
            // messenger through the explicit setMarked, not through onMarkCheckChanged.
            markBox.setChecked(marked);
            groupMessenger.setMarked(marked);
            markBox.setOnCheckedChangeListener((button, checked) -> onMarkCheckChanged(groupMessenger, button, checked));
            markRow.addView(markBox);
            layout.addView(markRow);
            LinearLayout colorRow = new LinearLayout(getContext());
            colorRow.setOrientation(LinearLayout.HORIZONTAL);
            colorRow.setPadding(0, padding, 0, padding);
            // The row's children are centered vertically; the wheel holder centers both ways.
            colorRow.setGravity(Gravity.CENTER_VERTICAL);
            TextView colorLabel = new TextView(getContext());
            colorLabel.setPadding(editPaddingLeft, 0, padding, 0);
            colorLabel.setTextAppearance(android.R.style.TextAppearance_Medium);
            colorLabel.setText(holder.getContext().getString(R.string.color_label));
            colorRow.addView(colorLabel);
            // Each preview is one and a half swatches wide and one swatch high, which is 144 by 96
            // pixels at density 2.0. Both previews share this params object, with its
            // dialogPadding side margins.
            LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams((int) (swatchSize * 1.5F), swatchSize);
            swatchParams.setMargins(padding, 0, padding, 0);
            Integer color;
            if (savedInstanceState == null) {
                CardGroup group = groupMessenger.getItem();
                if (group == null) {
                    color = null;
                } else {
                    color = group.getColor();
                }
            } else {
                // Recreated dialog: this is the colour last set by a swatch click.
                color = groupMessenger.getColor();
            }
            // Stored before the previews exist, so the messenger and the previews agree from the
            // start. null means no colour.
            groupMessenger.setColor(color);
            // The left preview shows the current colour unchanged.
            ColorCircleView currentColor = new ColorCircleView(requireContext(), color, true);
            colorRow.addView(currentColor, swatchParams);
            // The right preview shows the same colour passed through
            // ColorCircleView.companion.toLightColor. ColorClickFactory updates both previews
            // together.
            ColorCircleView contrastColor = new ColorCircleView(requireContext(),
                    Integer.valueOf(ColorCircleView.companion.toLightColor(color)), true);
            colorRow.addView(contrastColor, swatchParams);
            layout.addView(colorRow);

            // color wheel: a "no color" swatch in the middle, surrounded by two rings of pastel hues
            RelativeLayout colorWheel = new RelativeLayout(getContext());
            // Distance between neighbouring swatch centres on the wheel's grid. It is ten percent
            // larger than a swatch, so neighbours keep a gap: 105.6 pixels when swatchSize is 96.
            double ringStep = swatchSize * 1.1;
            // Five steps square leaves two steps on each side of the centre plus one swatch: 4 ×
            // 105.6 + 96 = 518.4, which fits within 528.
            double wheelSize = ringStep * 5.0;
            int wheelPixels = (int) wheelSize;
            // Margin that centres one swatch inside the wheel: (528 − 96) / 2 = 216 pixels. Every
            // swatch position below is an offset from this margin.
            double center = (wheelSize - swatchSize) * 0.5;
            ViewGroup.LayoutParams wheelParams = new ViewGroup.LayoutParams(wheelPixels, wheelPixels);
            // One factory serves every swatch. Each map call returns the click listener for one
            // colour.
            ValueMapper colorClick = new ColorClickFactory(groupMessenger, currentColor, contrastColor);
            View noColorView = new ColorCircleView(requireContext(), null, false, 4, null);
            // map(null) makes a click on the centre swatch clear the colour.
            noColorView.setOnClickListener((View.OnClickListener) colorClick.map(null));
            RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(swatchSize, swatchSize);
            // The same value serves both margins, because the wheel is square.
            centerParams.topMargin = centerParams.leftMargin = (int) center;
            colorWheel.addView(noColorView, centerParams);
            // Twelve hues, 30 degrees apart. Even indices sit on the first ring and odd indices in
            // the gaps between them, and ten of the indices add a second swatch further out.
            for (int index = 0; index < 12; index++) {
                float hue = index * 30.0F;
                // 4.71238898038469 is 3π/2. With the margin formulas below, an angle of 3π/2 + θ
                // gives a left offset of −r·cos θ and a top offset of −r·sin θ. So index 0 (hue 0)
                // lands directly left of the centre, index 3 directly above, index 6 to the right,
                // and index 9 below.
                double angle = 4.71238898038469 + hue * Math.PI / 180.0;
                double radius;
                // Even indices sit one step out and form a hexagon around the centre. Odd ones sit
                // √3 steps out, in the gap between two hexagon neighbours, as on a hexagonal grid.
                if (index % 2 == 0) {
                    radius = ringStep;
                } else {
                    radius = (float) Math.sqrt(3.0F) * ringStep;
                }
                // Pale hues at full value. Indices 3 and 9 have no outer swatch, so their inner
                // swatch takes the stronger 0.25 saturation that the outer swatches use, while
                // every other inner swatch gets 0.125.
                int innerColor = Color.HSVToColor(new float[]{hue, index != 3 && index != 9 ? 0.125F : 0.25F, 1.0F});
                View innerView = new ColorCircleView(requireContext(), Integer.valueOf(innerColor), false, 4, null);
                innerView.setOnClickListener((View.OnClickListener) colorClick.map(innerColor));
                RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(swatchSize, swatchSize);
                // Worked example with swatchSize 96: index 0 gives a left margin of 216 − 105.6 =
                // 110.4, truncated to 110, and a top margin of 216.
                innerParams.leftMargin = (int) (center + Math.sin(angle) * radius);
                innerParams.topMargin = (int) (center - radius * Math.cos(angle));
                colorWheel.addView(innerView, innerParams);
                // Indices 3 and 9 (straight up and straight down) get no outer swatch. That leaves
                // ten outer swatches and 23 swatches on the wheel in all, counting the centre.
                if (index != 3 && index != 9) {
                    double outerRadius;
                    // Even indices go twice the step out along the same angle, one ring beyond
                    // their inner swatch.
                    if (index != 1 && index != 5 && index != 7 && index != 11) {
                        outerRadius = 2.0 * ringStep;
                    } else {
                        // Indices 1, 5, 7 and 11 move to √7 steps at a new angle. There they land
                        // on the grid points two steps sideways and √3 steps up or down from the
                        // centre.
                        outerRadius = Math.sqrt(7.0) * ringStep;
                        // atan(√3 / 2) is about 40.9 degrees. At √7 steps this gives offsets of
                        // √7·cos = 2 steps and √7·sin = √3 steps.
                        double offset = Math.atan(Math.sqrt(3.0) / 2.0);
                        // 7.853981633974483 is 5π/2. Index 1 goes up-left, 5 up-right, 7
                        // down-right and 11 down-left. For example, index 1 with a step of 105.6
                        // lands at left 216 − 211.2 = 4.8, truncated to 4, and top 216 − 182.9 =
                        // 33.1, truncated to 33.
                        angle = index != 1
                                ? index != 5 ? index != 7 ? 4.71238898038469 - offset : 7.853981633974483 + offset
                                : 7.853981633974483 - offset : 4.71238898038469 + offset;
                    }
                    // Outer swatches use saturation 0.25 of their index's hue, even where the
                    // position angle was changed.
                    int outerColor = Color.HSVToColor(new float[]{hue, 0.25F, 1.0F});
                    View outerView = new ColorCircleView(requireContext(), Integer.valueOf(outerColor), false, 4, null);
                    outerView.setOnClickListener((View.OnClickListener) colorClick.map(outerColor));
                    RelativeLayout.LayoutParams outerParams = new RelativeLayout.LayoutParams(swatchSize, swatchSize);
                    outerParams.leftMargin = (int) (center + Math.sin(angle) * outerRadius);
                    outerParams.topMargin = (int) (center - outerRadius * Math.cos(angle));
                    colorWheel.addView(outerView, outerParams);
                }
            }
            // The holder centres the fixed-size wheel across the layout's width.
            LinearLayout wheelHolder = new LinearLayout(getContext());
            wheelHolder.setGravity(Gravity.CENTER);
            // wheelPixels square, matching the geometry computed above.
            wheelHolder.addView(colorWheel, wheelParams);
            layout.addView(wheelHolder);
            // optional fields stay collapsed behind the expand image until one of them has a value
            if ((extraValue == null || StringsKt.isBlank(extraValue)) && !marked && color == null) {
                // Blank counts as empty, so extra text made only of spaces, with no mark and no
                // colour, still starts collapsed.
                expandView.setVisibility(View.VISIBLE);
                extraText.setVisibility(View.GONE);
                markRow.setVisibility(View.GONE);
                colorRow.setVisibility(View.GONE);
                colorWheel.setVisibility(View.GONE);
                // The listener is attached only in the collapsed case. In the expanded case the
                // image stays hidden and never needs one.
                expandView.setOnClickListener(
                        clicked -> showOptionalFields(expandView, extraText, markRow, colorRow, colorWheel, clicked));
            } else {
                expandView.setVisibility(View.GONE);
                extraText.setVisibility(View.VISIBLE);
                markRow.setVisibility(View.VISIBLE);
                colorRow.setVisibility(View.VISIBLE);
                colorWheel.setVisibility(View.VISIBLE);
            }
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setBackgroundColor(Color.TRANSPARENT);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            scrollView.addView(layout);
            builder.setView(scrollView);
        }

        // Card payload: front, back and extra text fields, each followed by a LabeledFieldRow for
        // its option. Front and back also get a note field and a spacer. Any builder message is
        // left in place here.
        CardMessage cardMessenger = (CardMessage) arguments.getSerializable("HWSSLPWrPJL2iW5Bdg4Z1FLS");
        if (cardMessenger != null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = dialogPadding;
            layout.setPadding(padding, 0, padding, 0);
            EditText firstText = new EditText(getContext());
            ContextHolder holder = MainApplication.contextHolder;
            firstText.setHint(holder.getContext().getString(R.string.front_hint));
            String firstValue;
            // On first creation each value comes from card, then side, then settings, and any
            // missing link gives null. After recreation the value comes from the messenger's
            // matching field group.
            if (savedInstanceState == null) {
                Card card = cardMessenger.getCard();
                if (card != null) {
                    FieldGroup group = card.getFront();
                    if (group != null) {
                        Settings settings = group.getSettings();
                        if (settings != null) {
                            firstValue = settings.getText();
                        } else {
                            firstValue = null;
                        }
                    } else {
                        firstValue = null;
                    }
                } else {
                    firstValue = null;
                }
            } else {
                // Recreated dialog: this is the text last written by FirstSideTextWatcher.
                firstValue = cardMessenger.getFirstFields().getText();
            }
            firstText.setText(firstValue);
            // The shown text is stored into the first field group before the watcher is attached,
            // with the same ordering as in the other editors.
            cardMessenger.getFirstFields().setText(firstValue);
            // The watcher resolves getFirstFields() once, when it is created, and writes into that
            // group object from then on.
            firstText.addTextChangedListener(new FirstSideTextWatcher(cardMessenger));
            layout.addView(firstText);
            String firstOption;
            if (savedInstanceState == null) {
                Card card = cardMessenger.getCard();
                if (card != null) {
                    FieldGroup group = card.getFront();
                    if (group != null) {
                        firstOption = group.getOption();
                    } else {
                        firstOption = null;
                    }
                } else {
                    firstOption = null;
                }
            } else {
                // Recreated dialog: the option is read back from the first field group.
                firstOption = cardMessenger.getFirstFields().getOption();
            }
            // Stored on the field group before the row is built from that group. The option also
            // counts toward whether the optional rows start collapsed.
            cardMessenger.getFirstFields().setOption(firstOption);
            LabeledFieldRow firstRow = new LabeledFieldRow(this, cardMessenger.getFirstFields(),
                    holder.getContext().getString(R.string.front_label));
            layout.addView(firstRow);
            EditText firstNoteText = new EditText(getContext());
            firstNoteText.setInputType(InputType.TYPE_CLASS_TEXT);
            firstNoteText.setHint(holder.getContext().getString(R.string.front_note_hint));
            String firstNote;
            if (savedInstanceState == null) {
                Card card = cardMessenger.getCard();
                if (card != null) {
                    FieldGroup group = card.getFront();
                    if (group != null) {
                        firstNote = group.getNote();
                    } else {
                        firstNote = null;
                    }
                } else {
                    firstNote = null;
                }
            } else {
                firstNote = cardMessenger.getFirstFields().getNote();
            }
            firstNoteText.setText(firstNote);
            cardMessenger.getFirstFields().setNote(firstNote);
            firstNoteText.addTextChangedListener(new FirstSideNoteWatcher(cardMessenger));
            layout.addView(firstNoteText);
            View firstSpacer = new View(getContext());
            // An empty square view, spacingMedium on each side (64 pixels at density 2.0),
            // separating the front from the back.
            layout.addView(firstSpacer, new ViewGroup.LayoutParams(spacingMedium, spacingMedium));
            EditText secondText = new EditText(getContext());
            secondText.setHint(holder.getContext().getString(R.string.back_hint));
            String secondValue;
            if (savedInstanceState == null) {
                Card card = cardMessenger.getCard();
                if (card != null) {
                    FieldGroup group = card.getBack();
                    if (group != null) {
                        Settings settings = group.getSettings();
                        if (settings != null) {
                            secondValue = settings.getText();
                        } else {
                            secondValue = null;
                        }
                    } else {
                        secondValue = null;
                    }
                } else {
                    secondValue = null;
                }
            } else {
                secondValue = cardMessenger.getSecondFields().getText();
            }
            secondText.setText(secondValue);
            cardMessenger.getSecondFields().setText(secondValue);
            secondText.addTextChangedListener(new SecondSideTextWatcher(cardMessenger));
            layout.addView(secondText);
            String secondOption;
            if (savedInstanceState == null) {
                Card card = cardMessenger.getCard();
                if (card != null) {
                    FieldGroup group = card.getBack();
                    if (group != null) {
                        secondOption = group.getOption();
                    } else {
                        secondOption = null;
                    }
                } else {
                    secondOption = null;
                }
            } else {
                secondOption = cardMessenger.getSecondFields().getOption();
            }
            cardMessenger.getSecondFields().setOption(secondOption);
            LabeledFieldRow secondRow = new LabeledFieldRow(this, cardMessenger.getSecondFields(),
                    holder.getContext().getString(R.string.back_label));
            layout.addView(secondRow);
            EditText secondNoteText = new EditText(getContext());
            secondNoteText.setInputType(InputType.TYPE_CLASS_TEXT);
            secondNoteText.setHint(holder.getContext().getString(R.string.back_note_hint));
            String secondNote;
            if (savedInstanceState == null) {
                Card card = cardMessenger.getCard();
                if (card != null) {
                    FieldGroup group = card.getBack();
                    if (group != null) {
                        secondNote = group.getNote();
                    } else {
                        secondNote = null;
                    }
                } else {
                    secondNote = null;
                }
            } else {
                secondNote = cardMessenger.getSecondFields().getNote();
            }
            secondNoteText.setText(secondNote);
            cardMessenger.getSecondFields().setNote(secondNote);
            secondNoteText.addTextChangedListener(new SecondSideNoteWatcher(cardMessenger));
            layout.addView(secondNoteText);
            View secondSpacer = new View(getContext());
            layout.addView(secondSpacer, new ViewGroup.LayoutParams(spacingMedium, spacingMedium));
            // The extra side has a text field and an option row but no note field. Its text field,
            // like the front and back text fields, stays visible when the rows collapse.
            EditText thirdText = new EditText(getContext());
            thirdText.setHint(holder.getContext().getString(R.string.extra_hint));
            String thirdValue;
            if (savedInstanceState == null) {
                Card card = cardMessenger.getCard();
                if (card != null) {
                    FieldGroup group = card.getExtra();
                    if (group != null) {
                        Settings settings = group.getSettings();
                        if (settings != null) {
                            thirdValue = settings.getText();
                        } else {
                            thirdValue = null;
                        }
                    } else {
                        thirdValue = null;
                    }
                } else {
                    thirdValue = null;
                }
            } else {
                thirdValue = cardMessenger.getThirdFields().getText();
            }
            thirdText.setText(thirdValue);
            cardMessenger.getThirdFields().setText(thirdValue);
            thirdText.addTextChangedListener(new ThirdSideTextWatcher(cardMessenger));
            layout.addView(thirdText);
            String thirdOption;
            if (savedInstanceState == null) {
                Card card = cardMessenger.getCard();
                if (card != null) {
                    FieldGroup group = card.getExtra();
                    if (group != null) {
                        thirdOption = group.getOption();
                    } else {
                        thirdOption = null;
                    }
                } else {
                    thirdOption = null;
                }
            } else {
                thirdOption = cardMessenger.getThirdFields().getOption();
            }
            cardMessenger.getThirdFields().setOption(thirdOption);
            LabeledFieldRow thirdRow = new LabeledFieldRow(this, cardMessenger.getThirdFields(),
                    holder.getContext().getString(R.string.extra_label));
            layout.addView(thirdRow);
            ImageView expandView = new ImageView(getContext());
            expandView.setImageResource(R.drawable.expand_more);
            // Placed last, below the extra row.
            layout.addView(expandView);
            // the rows and notes stay collapsed behind the expand image until one of them has a value
            if ((firstNote == null || StringsKt.isBlank(firstNote))
                    && (firstOption == null || StringsKt.isBlank(firstOption))
                    && (secondNote == null || StringsKt.isBlank(secondNote))
                    && (secondOption == null || StringsKt.isBlank(secondOption))
                    && (thirdOption == null || StringsKt.isBlank(thirdOption))) {
                // The rows start collapsed only when every note and option is null or blank. The
                // three main text fields take no part in this test and stay visible either way.
                expandView.setVisibility(View.VISIBLE);
                firstRow.setVisibility(View.GONE);
                firstNoteText.setVisibility(View.GONE);
                firstSpacer.setVisibility(View.GONE);
                secondRow.setVisibility(View.GONE);
                secondNoteText.setVisibility(View.GONE);
                secondSpacer.setVisibility(View.GONE);
                thirdRow.setVisibility(View.GONE);
                // showEditors receives exactly the views hidden above. A view added to one list
                // but not the other would either stay hidden or never be hidden.
                expandView.setOnClickListener(clicked -> showEditors(expandView, firstRow, firstNoteText, firstSpacer,
                        secondRow, secondNoteText, secondSpacer, thirdRow, clicked));
            } else {
                expandView.setVisibility(View.GONE);
                firstRow.setVisibility(View.VISIBLE);
                firstNoteText.setVisibility(View.VISIBLE);
                firstSpacer.setVisibility(View.VISIBLE);
                secondRow.setVisibility(View.VISIBLE);
                secondNoteText.setVisibility(View.VISIBLE);
                secondSpacer.setVisibility(View.VISIBLE);
                thirdRow.setVisibility(View.VISIBLE);
            }
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setBackgroundColor(Color.TRANSPARENT);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            scrollView.addView(layout);
            builder.setView(scrollView);
        }

        // Search payload: a query field plus front and back checkboxes. It reads the messenger
        // directly, with no first-creation branch and no scroll view.
        FindSortMessenger findMessenger = (FindSortMessenger) arguments.getSerializable("mJqU65S2iWvHnJ0QDDElktGH");
        if (findMessenger != null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = dialogPadding;
            layout.setPadding(padding, 0, padding, 0);
            if (message != null) {
                builder.setMessage(null);
                TextView messageView = new TextView(getContext());
                messageView.setPadding(editPaddingLeft, 0, padding, 0);
                messageView.setTextAppearance(android.R.style.TextAppearance_Theme_Dialog);
                messageView.setText(message);
                layout.addView(messageView);
            }
            EditText searchText = new EditText(getContext());
            searchText.setInputType(InputType.TYPE_CLASS_TEXT);
            ContextHolder holder = MainApplication.contextHolder;
            searchText.setHint(holder.getContext().getString(R.string.find_hint));
            // The query shown is the messenger's current text, both on first creation and after
            // recreation.
            searchText.setText(findMessenger.getText());
            // Each edit of the query replaces the messenger's text.
            searchText.addTextChangedListener(new SearchTextWatcher(findMessenger, arguments));
            layout.addView(searchText);
            LinearLayout firstOptionRow = new LinearLayout(getContext());
            firstOptionRow.setOrientation(LinearLayout.HORIZONTAL);
            firstOptionRow.setPadding(0, padding, 0, 0);
            TextView firstOptionLabel = new TextView(getContext());
            firstOptionLabel.setPadding(searchText.getPaddingLeft(), 0, padding, 0);
            firstOptionLabel.setTextAppearance(android.R.style.TextAppearance_Medium);
            firstOptionLabel.setText(holder.getContext().getString(R.string.find_front));
            firstOptionRow.addView(firstOptionLabel);
            CheckBox firstOptionBox = new CheckBox(getContext());
            // The box is set before the listener is attached, so restoring the stored option does
            // not call onFlagChecked.
            firstOptionBox.setChecked(findMessenger.isFirstOption());
            firstOptionBox.setOnCheckedChangeListener((button, checked) -> onFlagChecked(findMessenger, button, checked));
            firstOptionRow.addView(firstOptionBox);
            layout.addView(firstOptionRow);
            LinearLayout secondOptionRow = new LinearLayout(getContext());
            secondOptionRow.setOrientation(LinearLayout.HORIZONTAL);
            secondOptionRow.setPadding(0, padding, 0, 0);
            TextView secondOptionLabel = new TextView(getContext());
            secondOptionLabel.setPadding(searchText.getPaddingLeft(), 0, padding, 0);
            secondOptionLabel.setTextAppearance(android.R.style.TextAppearance_Medium);
            secondOptionLabel.setText(holder.getContext().getString(R.string.find_back));
            secondOptionRow.addView(secondOptionLabel);
            CheckBox secondOptionBox = new CheckBox(getContext());
            secondOptionBox.setChecked(findMessenger.isSecondOption());
            secondOptionBox.setOnCheckedChangeListener(
                    (button, checked) -> onFlagSecondChecked(findMessenger, button, checked));
            secondOptionRow.addView(secondOptionBox);
            layout.addView(secondOptionRow);
            builder.setView(layout);
        }

        // Multi-choice payload. Labels and initial check states come from the ChoiceSet, and the
        // checked array needs an entry for every label.
        ChoiceSet choiceSet = (ChoiceSet) arguments.getSerializable("kARG8ydgcNghsHgigXMwwKhh");
        if (choiceSet != null) {
            // Row toggles call onMultiChoiceChanged.
            builder.setMultiChoiceItems(choiceSet.getLabels(), choiceSet.getCheckedItems(),
                    (dialog, which, checked) -> onMultiChoiceChanged(dialog, which, checked));
        }

        // Action-list payload: each row is one label, and a click goes to onSingleChoiceClick. The
        // button handlers never route to this payload.
        ActionsMessenger actionsMessenger = (ActionsMessenger) arguments.getSerializable("wKOBaWDRzvW8rFOtPqyK2ty8");
        if (actionsMessenger != null) {
            builder.setItems(actionsMessenger.getLabels(),
                    (dialog, which) -> onSingleChoiceClick(actionsMessenger, dialog, which));
        }

        // each button array holds the action at index 0 and the label at index 1
        String[] neutralButton = arguments.getStringArray("lI5kZ4itqqCenqCxRkoFR2f4");
        // A null array means no such button. A non-null array needs at least two entries, because
        // index 1 is read here for the label.
        if (neutralButton != null) {
            // The lambda captures all seven payload references, so the press can be routed when it
            // happens.
            builder.setNeutralButton(neutralButton[1],
                    (dialog, which) -> applyNeutralSelection(neutralButton, objectMessenger, headerMessenger,
                            pairedMessenger, groupMessenger, cardMessenger, findMessenger, choiceSet, dialog, which));
        }

        String[] negativeButton = arguments.getStringArray("JrSx5qbfWkcr1Iso3tH8cOpi");
        if (negativeButton != null) {
            // The negative button uses a named listener object instead of a lambda. That object
            // reaches the same routing through dispatchNegativeSelection.
            builder.setNegativeButton(negativeButton[1],
                    new FallbackButtonListener(negativeButton, objectMessenger, headerMessenger,
                            pairedMessenger, groupMessenger, cardMessenger, findMessenger, choiceSet));
        }

        // Positive button, with the same two-entry array rule as the neutral one.
        String[] positiveButton = arguments.getStringArray("d7cxlyBcYEHchkrhscNtNb4d");
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton[1],
                    (dialog, which) -> applyPositiveSelection(positiveButton, objectMessenger, headerMessenger,
                            pairedMessenger, groupMessenger, cardMessenger, findMessenger, choiceSet, dialog, which));
        }

        // Without this fallback, a dialog with no button arrays and setCancelable(false) would
        // have no button to close it.
        if (neutralButton == null && negativeButton == null && positiveButton == null) {
            // A null listener means the press only dismisses the dialog, and nothing is posted.
            builder.setPositiveButton(getString(R.string.ok), null);
        }
        // Back presses and taps outside do not dismiss the dialog, so it ends only through a
        // button or an action-list click.
        setCancelable(false);
        // The dialog is built once per onCreateDialog call, so recreation rebuilds every view from
        // the arguments.
        return builder.create();
    }

    /**
     * Entry point for FallbackButtonListener. It forwards every argument unchanged to
     * applyItemSelection.
     */
    public static void dispatchNegativeSelection(String[] button, ObjectMessenger objectMessenger,
            DeckHeaderMessenger headerMessenger, PairedTextMessage pairedMessenger, CardGroupMessenger groupMessenger,
            CardMessage cardMessenger, FindSortMessenger findMessenger, ChoiceSet choiceSet, DialogInterface dialog,
            int which) {
        applyItemSelection(button, objectMessenger, headerMessenger, pairedMessenger, groupMessenger, cardMessenger,
                findMessenger, choiceSet, dialog, which);
    }

    public static final void onMultiChoiceChanged(DialogInterface dialog, int which, boolean checked) {
    }

    /**
     * Writes each edit of a field into the messenger, so the result and a recreated dialog see it.
     */
    public abstract static class FieldWatcher implements TextWatcher {
        /**
         * Receives the field's full text after each change.
         */
        public final Consumer<String> sink;

        public FieldWatcher(Consumer<String> sink) {
            this.sink = sink;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the after-change callback forwards anything. It passes the whole current text
            // rather than the changed range, so the sink ends up holding the field's final value.
            this.sink.accept(s.toString());
        }
    }

    /**
     * Each subclass only binds one messenger setter as the sink.
     */
    public static final class HeaderTitleWatcher extends FieldWatcher {
        public HeaderTitleWatcher(DeckHeaderMessenger messenger) { super(messenger::setTitle); }
    }

    public static final class HeaderSubtitleWatcher extends FieldWatcher {
        public HeaderSubtitleWatcher(DeckHeaderMessenger messenger) { super(messenger::setSubtitle); }
    }

    public static final class FirstTextWatcher extends FieldWatcher {
        public FirstTextWatcher(PairedTextMessage messenger) { super(messenger::setFirstText); }
    }

    public static final class SecondTextWatcher extends FieldWatcher {
        public SecondTextWatcher(PairedTextMessage messenger) { super(messenger::setSecondText); }
    }

    /**
     * Same binding as HeaderTitleWatcher, for a card group messenger.
     */
    public static final class GroupTitleWatcher extends FieldWatcher {
        public GroupTitleWatcher(CardGroupMessenger messenger, Bundle arguments) { super(messenger::setTitle); }
    }

    public static final class GroupSubtitleWatcher extends FieldWatcher {
        public GroupSubtitleWatcher(CardGroupMessenger messenger) { super(messenger::setSubtitle); }
    }

    public static final class GroupExtraWatcher extends FieldWatcher {
        public GroupExtraWatcher(CardGroupMessenger messenger) { super(messenger::setExtraText); }
    }

    /**
     * The method reference evaluates messenger.getFirstFields() once, when the watcher is
     * constructed. If the messenger later returned a different group object, edits would still go
     * to the old one.
     */
    public static final class FirstSideTextWatcher extends FieldWatcher {
        public FirstSideTextWatcher(CardMessage messenger) { super(messenger.getFirstFields()::setText); }
    }

    public static final class FirstSideNoteWatcher extends FieldWatcher {
        public FirstSideNoteWatcher(CardMessage messenger) { super(messenger.getFirstFields()::setNote); }
    }

    public static final class SecondSideTextWatcher extends FieldWatcher {
        public SecondSideTextWatcher(CardMessage messenger) { super(messenger.getSecondFields()::setText); }
    }

    public static final class SecondSideNoteWatcher extends FieldWatcher {
        public SecondSideNoteWatcher(CardMessage messenger) { super(messenger.getSecondFields()::setNote); }
    }

    public static final class ThirdSideTextWatcher extends FieldWatcher {
        public ThirdSideTextWatcher(CardMessage messenger) { super(messenger.getThirdFields()::setText); }
    }

    /**
     * Writes each edit of the search query into the messenger's text.
     */
    public static final class SearchTextWatcher extends FieldWatcher {
        public SearchTextWatcher(FindSortMessenger messenger, Bundle arguments) { super(messenger::setText); }
    }

    /**
     * map(colour) gives the click listener of one wheel swatch: it stores the colour (null: none)
     * in the messenger and shows it in both preview swatches.
     */
    public static final class ColorClickFactory implements ValueMapper {
        /**
         * Messenger whose colour every wheel click sets.
         */
        public final CardGroupMessenger messenger;
        /**
         * Left preview, which shows the picked colour.
         */
        public final ColorCircleView currentColor;
        /**
         * Right preview, which shows the picked colour after toLightColor.
         */
        public final ColorCircleView contrastColor;

        public ColorClickFactory(CardGroupMessenger messenger, ColorCircleView currentColor, ColorCircleView contrastColor) {
            this.messenger = messenger;
            this.currentColor = currentColor;
            this.contrastColor = contrastColor;
        }

        @Override
        public Object map(Object value) {
            // The value must be an Integer or null. Anything else fails this cast with a
            // ClassCastException.
            Integer color = (Integer) value;
            // A new listener is made on each call and captures its own colour, so every swatch
            // keeps the colour it was built with.
            return (View.OnClickListener) clicked -> {
                this.messenger.setColor(color);
                this.currentColor.setColor(color);
                // The right preview is recomputed from the picked colour on every click, including
                // null from the centre swatch.
                this.contrastColor.setColor(ColorCircleView.companion.toLightColor(color));
            };
        }
    }

    /**
     * Negative-button listener that holds the button array and the seven payload references
     * captured when the dialog was built.
     */
    public static final class FallbackButtonListener implements DialogInterface.OnClickListener {
        public final String[] button;
        public final ObjectMessenger objectMessenger;
        public final DeckHeaderMessenger headerMessenger;
        public final PairedTextMessage pairedMessenger;
        public final CardGroupMessenger groupMessenger;
        public final CardMessage cardMessenger;
        public final FindSortMessenger findMessenger;
        public final ChoiceSet choiceSet;

        public FallbackButtonListener(String[] button, ObjectMessenger objectMessenger, DeckHeaderMessenger headerMessenger,
                PairedTextMessage pairedMessenger, CardGroupMessenger groupMessenger, CardMessage cardMessenger,
                FindSortMessenger findMessenger, ChoiceSet choiceSet) {
            this.button = button;
            this.objectMessenger = objectMessenger;
            this.headerMessenger = headerMessenger;
            this.pairedMessenger = pairedMessenger;
            this.groupMessenger = groupMessenger;
            this.cardMessenger = cardMessenger;
            this.findMessenger = findMessenger;
            this.choiceSet = choiceSet;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Passes along the dialog and which as received from the click.
            dispatchNegativeSelection(this.button, this.objectMessenger, this.headerMessenger, this.pairedMessenger,
                    this.groupMessenger, this.cardMessenger, this.findMessenger, this.choiceSet, dialog, which);
        }
    }

    /**
     * Factories that pack the dialog's inputs into its argument Bundle. Every named helper ends in
     * createWithBundle.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Fills in omitted arguments: bit 2^n of mask marks parameter n (with icon as 0) as
         * omitted. Bit 2, the title, is never tested, so the title always passes through. For
         * example, mask 0x38 drops all three buttons and keeps the icon and message.
         */
        public static ItemEditDialog createBasic$default(ItemEditDialog.Companion companion, int icon, String title,
                String message, String[] neutralButton, String[] negativeButton, String[] positiveButton, int mask,
                Object marker) {
            // An omitted icon becomes 0, which onCreateDialog reads as no icon.
            return companion.createBasic((mask & 1) != 0 ? 0 : icon, title, (mask & 4) != 0 ? null : message,
                    (mask & 8) != 0 ? null : neutralButton, (mask & 0x10) != 0 ? null : negativeButton,
                    (mask & 0x20) != 0 ? null : positiveButton);
        }

        /**
         * Same scheme. The payload is parameter 3, but bit 8 is not tested, so it always passes
         * through, and the buttons move up to bits 0x10, 0x20 and 0x40.
         */
        public static ItemEditDialog createWithPayload$default(ItemEditDialog.Companion companion, int icon, String title,
                String message, ObjectMessenger objectMessenger, String[] neutralButton, String[] negativeButton,
                String[] positiveButton, int mask, Object marker) {
            return companion.createWithPayload((mask & 1) != 0 ? 0 : icon, title, (mask & 4) != 0 ? null : message,
                    objectMessenger, (mask & 0x10) != 0 ? null : neutralButton,
                    (mask & 0x20) != 0 ? null : negativeButton, (mask & 0x40) != 0 ? null : positiveButton);
        }

        /**
         * Same scheme, with the action payload as parameter 2 (bit 4, untested) and the buttons on
         * bits 8, 0x10 and 0x20.
         */
        public static ItemEditDialog createWithSingleChoice$default(ItemEditDialog.Companion companion, int icon,
                String title, ActionsMessenger actionsMessenger, String[] neutralButton, String[] negativeButton,
                String[] positiveButton, int mask, Object marker) {
            return companion.createWithSingleChoice((mask & 1) != 0 ? 0 : icon, title, actionsMessenger,
                    (mask & 8) != 0 ? null : neutralButton, (mask & 0x10) != 0 ? null : negativeButton,
                    (mask & 0x20) != 0 ? null : positiveButton);
        }

        /**
         * Same layout as createWithSingleChoice$default, with the card payload as the untested
         * parameter 2.
         */
        public static ItemEditDialog createWithCard$default(ItemEditDialog.Companion companion, int icon, String title,
                CardMessage cardMessenger, String[] neutralButton, String[] negativeButton, String[] positiveButton,
                int mask, Object marker) {
            return companion.createWithCard((mask & 1) != 0 ? 0 : icon, title, cardMessenger,
                    (mask & 8) != 0 ? null : neutralButton, (mask & 0x10) != 0 ? null : negativeButton,
                    (mask & 0x20) != 0 ? null : positiveButton);
        }

        /**
         * Message on bit 4, group payload on untested bit 8, buttons on 0x10 to 0x40.
         */
        public static ItemEditDialog createWithCardGroup$default(ItemEditDialog.Companion companion, int icon,
                String title, String message, CardGroupMessenger groupMessenger, String[] neutralButton,
                String[] negativeButton, String[] positiveButton, int mask, Object marker) {
            return companion.createWithCardGroup((mask & 1) != 0 ? 0 : icon, title, (mask & 4) != 0 ? null : message,
                    groupMessenger, (mask & 0x10) != 0 ? null : neutralButton,
                    (mask & 0x20) != 0 ? null : negativeButton, (mask & 0x40) != 0 ? null : positiveButton);
        }

        /**
         * Same layout as createWithSingleChoice$default, with the ChoiceSet as the untested
         * parameter 2.
         */
        public static ItemEditDialog createWithMultiChoice$default(ItemEditDialog.Companion companion, int icon,
                String title, ChoiceSet choiceSet, String[] neutralButton, String[] negativeButton,
                String[] positiveButton, int mask, Object marker) {
            return companion.createWithMultiChoice((mask & 1) != 0 ? 0 : icon, title, choiceSet,
                    (mask & 8) != 0 ? null : neutralButton, (mask & 0x10) != 0 ? null : negativeButton,
                    (mask & 0x20) != 0 ? null : positiveButton);
        }

        /**
         * Message on bit 4, header payload on untested bit 8, buttons on 0x10 to 0x40.
         */
        public static ItemEditDialog createWithTwoFields$default(ItemEditDialog.Companion companion, int icon,
                String title, String message, DeckHeaderMessenger headerMessenger, String[] neutralButton,
                String[] negativeButton, String[] positiveButton, int mask, Object marker) {
            return companion.createWithTwoFields((mask & 1) != 0 ? 0 : icon, title, (mask & 4) != 0 ? null : message,
                    headerMessenger, (mask & 0x10) != 0 ? null : neutralButton,
                    (mask & 0x20) != 0 ? null : negativeButton, (mask & 0x40) != 0 ? null : positiveButton);
        }

        /**
         * Message on bit 4, search payload on untested bit 8, buttons on 0x10 to 0x40.
         */
        public static ItemEditDialog createWithFlag$default(ItemEditDialog.Companion companion, int icon, String title,
                String message, FindSortMessenger findMessenger, String[] neutralButton, String[] negativeButton,
                String[] positiveButton, int mask, Object marker) {
            return companion.createWithFlag((mask & 1) != 0 ? 0 : icon, title, (mask & 4) != 0 ? null : message,
                    findMessenger, (mask & 0x10) != 0 ? null : neutralButton,
                    (mask & 0x20) != 0 ? null : negativeButton, (mask & 0x40) != 0 ? null : positiveButton);
        }

        /**
         * Message on bit 4, paired payload on untested bit 8, buttons on 0x10 to 0x40.
         */
        public static ItemEditDialog createWithTyped$default(ItemEditDialog.Companion companion, int icon, String title,
                String message, PairedTextMessage pairedMessenger, String[] neutralButton, String[] negativeButton,
                String[] positiveButton, int mask, Object marker) {
            return companion.createWithTyped((mask & 1) != 0 ? 0 : icon, title, (mask & 4) != 0 ? null : message,
                    pairedMessenger, (mask & 0x10) != 0 ? null : neutralButton,
                    (mask & 0x20) != 0 ? null : negativeButton, (mask & 0x40) != 0 ? null : positiveButton);
        }

        /**
         * Thirteen tested bits, from 1 for the icon to 0x2000 for the positive button, skipping
         * only 2, the title. Each named factory below calls this with a mask that nulls every
         * payload slot except its own.
         */
        public static ItemEditDialog createWithBundle$default(ItemEditDialog.Companion companion, int icon,
                String title, String message, ObjectMessenger objectMessenger, DeckHeaderMessenger headerMessenger,
                PairedTextMessage pairedMessenger, CardGroupMessenger groupMessenger, CardMessage cardMessenger,
                FindSortMessenger findMessenger, ChoiceSet choiceSet, ActionsMessenger actionsMessenger,
                String[] neutralButton, String[] negativeButton, String[] positiveButton, int mask, Object marker) {
            return companion.createWithBundle((mask & 1) != 0 ? 0 : icon, title, (mask & 4) != 0 ? null : message,
                    (mask & 8) != 0 ? null : objectMessenger, (mask & 0x10) != 0 ? null : headerMessenger,
                    (mask & 0x20) != 0 ? null : pairedMessenger, (mask & 0x40) != 0 ? null : groupMessenger,
                    (mask & 0x80) != 0 ? null : cardMessenger, (mask & 0x100) != 0 ? null : findMessenger,
                    (mask & 0x200) != 0 ? null : choiceSet, (mask & 0x400) != 0 ? null : actionsMessenger,
                    (mask & 0x800) != 0 ? null : neutralButton, (mask & 0x1000) != 0 ? null : negativeButton,
                    (mask & 0x2000) != 0 ? null : positiveButton);
        }

        /**
         * Instance access to the static edit padding.
         */
        public final int readEditPaddingLeft() {
            return ItemEditDialog.readEditPaddingLeft();
        }

        /**
         * 2040 is 0x7F8. Bits 8 through 0x400 null all eight payload slots, while the icon,
         * message and buttons pass through.
         */
        public final ItemEditDialog createBasic(int icon, String title, String message, String[] neutralButton,
                String[] negativeButton, String[] positiveButton) {
            return createWithBundle$default(this, icon, title, message, null, null, null, null, null, null, null, null,
                    neutralButton, negativeButton, positiveButton, 2040, null);
        }

        /**
         * 2032 is 0x7F0. Bits 0x10 through 0x400 null the seven other payloads and keep
         * objectMessenger.
         */
        public final ItemEditDialog createWithPayload(int icon, String title, String message,
                ObjectMessenger objectMessenger, String[] neutralButton, String[] negativeButton,
                String[] positiveButton) {
            return createWithBundle$default(this, icon, title, message, objectMessenger, null, null, null, null, null,
                    null, null, neutralButton, negativeButton, positiveButton, 2032, null);
        }

        /**
         * 1020 is 0x3FC. Bits 4 through 0x200 null the message and the seven other payloads, and
         * keep actionsMessenger (0x400) and the buttons.
         */
        public final ItemEditDialog createWithSingleChoice(int icon, String title, ActionsMessenger actionsMessenger,
                String[] neutralButton, String[] negativeButton, String[] positiveButton) {
            return createWithBundle$default(this, icon, title, null, null, null, null, null, null, null, null,
                    actionsMessenger, neutralButton, negativeButton, positiveButton, 1020, null);
        }

        /**
         * 1916 is 0x77C. It nulls the message and every payload except the card (0x80).
         */
        public final ItemEditDialog createWithCard(int icon, String title, CardMessage cardMessenger,
                String[] neutralButton, String[] negativeButton, String[] positiveButton) {
            return createWithBundle$default(this, icon, title, null, null, null, null, null, cardMessenger, null, null,
                    null, neutralButton, negativeButton, positiveButton, 1916, null);
        }

        /**
         * 1976 is 0x7B8. It nulls every payload except the group (0x40), and the message passes
         * through.
         */
        public final ItemEditDialog createWithCardGroup(int icon, String title, String message,
                CardGroupMessenger groupMessenger, String[] neutralButton, String[] negativeButton,
                String[] positiveButton) {
            return createWithBundle$default(this, icon, title, message, null, null, null, groupMessenger, null, null,
                    null, null, neutralButton, negativeButton, positiveButton, 1976, null);
        }

        /**
         * 1532 is 0x5FC. It nulls the message and every payload except the ChoiceSet (0x200).
         */
        public final ItemEditDialog createWithMultiChoice(int icon, String title, ChoiceSet choiceSet,
                String[] neutralButton, String[] negativeButton, String[] positiveButton) {
            return createWithBundle$default(this, icon, title, null, null, null, null, null, null, null, choiceSet,
                    null, neutralButton, negativeButton, positiveButton, 1532, null);
        }

        /**
         * 2024 is 0x7E8. It keeps the header payload (0x10) and the message and nulls the rest.
         */
        public final ItemEditDialog createWithTwoFields(int icon, String title, String message,
                DeckHeaderMessenger headerMessenger, String[] neutralButton, String[] negativeButton,
                String[] positiveButton) {
            return createWithBundle$default(this, icon, title, message, null, headerMessenger, null, null, null, null,
                    null, null, neutralButton, negativeButton, positiveButton, 2024, null);
        }

        /**
         * 1784 is 0x6F8. It keeps the search payload (0x100) and the message and nulls the rest.
         */
        public final ItemEditDialog createWithFlag(int icon, String title, String message,
                FindSortMessenger findMessenger, String[] neutralButton, String[] negativeButton,
                String[] positiveButton) {
            return createWithBundle$default(this, icon, title, message, null, null, null, null, null, findMessenger,
                    null, null, neutralButton, negativeButton, positiveButton, 1784, null);
        }

        /**
         * 2008 is 0x7D8. It keeps the paired payload (0x20) and the message and nulls the rest.
         */
        public final ItemEditDialog createWithTyped(int icon, String title, String message,
                PairedTextMessage pairedMessenger, String[] neutralButton, String[] negativeButton,
                String[] positiveButton) {
            return createWithBundle$default(this, icon, title, message, null, null, pairedMessenger, null, null, null,
                    null, null, neutralButton, negativeButton, positiveButton, 2008, null);
        }

        /**
         * Creates the fragment and its argument Bundle. The keys written here are the ones
         * onCreateDialog reads, so a key changed on one side must change on the other.
         */
        public final ItemEditDialog createWithBundle(int icon, String title, String message,
                ObjectMessenger objectMessenger, DeckHeaderMessenger headerMessenger, PairedTextMessage pairedMessenger,
                CardGroupMessenger groupMessenger, CardMessage cardMessenger, FindSortMessenger findMessenger,
                ChoiceSet choiceSet, ActionsMessenger actionsMessenger, String[] neutralButton,
                String[] negativeButton, String[] positiveButton) {
            ItemEditDialog dialog = new ItemEditDialog();
            Bundle bundle = new Bundle();
            // Always stored, and onCreateDialog treats 0 as no icon.
            bundle.putInt("z1uzfHyUjyLAD6GwP1OPOfQG", icon);
            // Stored even when null; onCreateDialog then sets no title.
            bundle.putString("Y3TzKzoharJrJBMsrcJwRsOM", title);
            // The remaining entries are written only when non-null, so a missing one reads back as
            // null in onCreateDialog.
            if (message != null) {
                bundle.putString("xxOT5Kzlcn2N5T9C2XQUpVHH", message);
            }
            if (objectMessenger != null) {
                bundle.putSerializable("gEclxtCJjUBYWpMlsG2szENf", objectMessenger);
            }
            if (headerMessenger != null) {
                bundle.putSerializable("dj8mC6PEepeV8xFynHwedKqf", headerMessenger);
            }
            if (pairedMessenger != null) {
                bundle.putSerializable("pWnZx5gaaLy4daN799hoQiE5", pairedMessenger);
            }
            if (groupMessenger != null) {
                bundle.putSerializable("i3hctwhf73in\u00dfHgA9yi5S44x", groupMessenger);
            }
            if (cardMessenger != null) {
                bundle.putSerializable("HWSSLPWrPJL2iW5Bdg4Z1FLS", cardMessenger);
            }
            if (findMessenger != null) {
                bundle.putSerializable("mJqU65S2iWvHnJ0QDDElktGH", findMessenger);
            }
            if (choiceSet != null) {
                bundle.putSerializable("kARG8ydgcNghsHgigXMwwKhh", choiceSet);
            }
            if (actionsMessenger != null) {
                bundle.putSerializable("wKOBaWDRzvW8rFOtPqyK2ty8", actionsMessenger);
            }
            if (neutralButton != null) {
                bundle.putStringArray("lI5kZ4itqqCenqCxRkoFR2f4", neutralButton);
            }
            if (negativeButton != null) {
                bundle.putStringArray("JrSx5qbfWkcr1Iso3tH8cOpi", negativeButton);
            }
            if (positiveButton != null) {
                bundle.putStringArray("d7cxlyBcYEHchkrhscNtNb4d", positiveButton);
            }
            // The arguments are attached before the fragment is shown, which is what
            // requireArguments() in onCreateDialog needs.
            dialog.setArguments(bundle);
            return dialog;
        }

        /**
         * Used by the static companion field's initializer.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
