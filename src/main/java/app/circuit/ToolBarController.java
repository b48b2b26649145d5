/*
 * Owns the editor's command buttons and toolbars and switches which ones are shown and enabled.
 * The constructor looks every view up in the Mn activity and gives each command button its enabled
 * and disabled icons, so it must run after that activity's layout is set. applyMode shows one
 * button set per editor mode, calling updateSelection in the editing mode. updateSelection enables
 * the edit actions that fit the selected element. The viewport is read for its active wire,
 * selected pin and read-only state.
 */
package app.circuit;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvaro.easylogicsimulator.CommandButton;
import com.obvaro.easylogicsimulator.Mn;
import com.obvaro.easylogicsimulator.R;

public class ToolBarController
{
    public final CommandButton playButton;
    public final CommandButton stopButton;
    public final CommandButton valuesButton;
    public final CommandButton holdButton;
    public final CommandButton releaseButton;
    public final CommandButton editButton;
    public final CommandButton viewButton;
    public final CommandButton deleteButton;
    public final CommandButton frontButton;
    public final CommandButton backButton;
    public final CommandButton rotateButton;
    public final CommandButton saveButton;
    /**
     * The two toolbars and the limit view are shown or hidden as whole groups by applyMode.
     */
    public final View commandsToolBar;
    public final View elementsToolBar;
    public final View viewLimitView;
    /**
     * Supplies the active wire, selected pin and read-only flag that applyMode consults.
     */
    public final ViewportController viewport;
    /**
     * Redrawn after switching to the editing or viewing mode.
     */
    public final FrameLayout frameLayout;

    public ToolBarController(Mn activity, ViewportController viewport)
    {
        this.viewport = viewport;
        playButton = activity.findViewById(R.id.btnPlay);
        stopButton = activity.findViewById(R.id.btnStop);
        holdButton = activity.findViewById(R.id.btnHold);
        releaseButton = activity.findViewById(R.id.btnRelease);
        valuesButton = activity.findViewById(R.id.btnValues);
        editButton = activity.findViewById(R.id.btnEdit);
        viewButton = activity.findViewById(R.id.btnView);
        deleteButton = activity. findViewById(R.id.btnDelete);
        frontButton = activity.findViewById(R.id.btnFront);
        backButton = activity.findViewById(R.id.btnBack);
        rotateButton = activity.findViewById(R.id.btnRotate);
        saveButton = activity.findViewById(R.id.btnSave);
        frameLayout = activity.findViewById(R.id.frameLayout);
        commandsToolBar = activity.findViewById(R.id.toolBarCommands);
        elementsToolBar = activity.findViewById(R.id.toolBarElements);
        viewLimitView = activity.findViewById(R.id.viewLimit);
        // Each button gets an enabled and a disabled drawable; the edit button uses the
        // visibility-off icon and the view button the eye icon.
        playButton.setIcons(R.drawable.ic_play_arrow_black_24dp_en, R.drawable.ic_play_arrow_black_24dp_dis, true);
        stopButton.setIcons(R.drawable.ic_stop_black_24dp_en, R.drawable.ic_stop_black_24dp_dis, true);
        valuesButton.setIcons(R.drawable.ic_build_black_24dp_dp_en, R.drawable.ic_build_black_24dp_dis, true);
        viewButton.setIcons(R.drawable.ic_remove_red_eye_black_24dp_en, R.drawable.ic_remove_red_eye_black_24dp_dis, true);
        editButton.setIcons(R.drawable.ic_baseline_visibility_off_24_en, R.drawable.ic_baseline_visibility_off_24_dis, true);
        holdButton.setIcons(R.drawable.ic_baseline_touch_app_24_en, R.drawable.ic_baseline_touch_app_24_dis, true);
        releaseButton.setIcons(R.drawable.ic_baseline_clear_24_en, R.drawable.ic_baseline_clear_24_dis, true);
        deleteButton.setIcons(R.drawable.ic_delete_forever_black_24dp_en, R.drawable.ic_baseline_delete_forever_24_dis, true);
        rotateButton.setIcons(R.drawable.ic_baseline_rotate_right_24_en, R.drawable.ic_baseline_rotate_right_24_dis, true);
        saveButton.setIcons(R.drawable.ic_baseline_save_24_en, R.drawable.ic_baseline_save_24_dis, true);
        frontButton.setIcons(R.drawable.ic_flip_to_front_black_24dp_en, R.drawable.ic_flip_to_front_black_24dp_dis, true);
        backButton.setIcons(R.drawable.ic_flip_to_back_black_24dp_en, R.drawable.ic_flip_to_back_black_24dp_dis, true);
    }

    /**
     * Used when nothing is selected, and turns off every selection-dependent action; play, stop,
     * release, edit, view and save keep their state.
     */
    public void disableEditControls() {
        this.valuesButton.setEnabled(false);
        this.backButton.setEnabled(false);
        this.frontButton.setEnabled(false);
        this.deleteButton.setEnabled(false);
        this.rotateButton.setEnabled(false);
        this.holdButton.setEnabled(false);
    }

    /**
     * Null means no selection. For an element, back, front and delete are turned on, values is on
     * unless its componentType is NONE, and rotate is on only while the element is visible. For
     * example, a hidden element of type NONE enables only back, front and delete.
     */
    public void updateSelection(PositionedElement selectedElement) {
        if(selectedElement != null) {
            if(selectedElement.componentType == ComponentType.NONE) {
                this.valuesButton.setEnabled(false);
                this.backButton.setEnabled(true);
                this.frontButton.setEnabled(true);
                this.deleteButton.setEnabled(true);
                if(!selectedElement.visible) this.rotateButton.setEnabled(false);
                else this.rotateButton.setEnabled(true);
            }
            else {
                this.valuesButton.setEnabled(true);
                this.backButton.setEnabled(true);
                this.frontButton.setEnabled(true);
                this.deleteButton.setEnabled(true);
                if(!selectedElement.visible) this.rotateButton.setEnabled(false);
                else this.rotateButton.setEnabled(true);
            }
            // Hold is always switched off here; applyMode turns it back on only while a
            // pin is selected.
            this.holdButton.setEnabled(false);
        } else {
            disableEditControls();
        }
    }
    /**
     * Modes other than EDITING, VIEWING and SIMULATING leave the toolbar unchanged.
     */
    public void applyMode(EditorMode mode) {
        if (mode == EditorMode.EDITING) {
            // Must come before the pin check below, because updateSelection switches hold off and
            // would undo it.
            updateSelection(viewport.activeWire);
            // A read-only viewport is set read-only again and hold stays off; only a writable
            // viewport with a selected pin turns hold on.
            if(viewport.readOnly) viewport.setReadOnly(true);
            else {
                if(viewport.selectedPin != null){
                    holdButton.setEnabled(true);
                    // Release is also hidden unconditionally a few lines below, so in editing mode
                    // it ends up hidden either way.
                    releaseButton.setVisibility(View.GONE);
                }
            }
            playButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            valuesButton.setVisibility(View.VISIBLE);
            holdButton.setVisibility(View.VISIBLE);
            releaseButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            viewButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            frontButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            rotateButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            viewLimitView.setVisibility(View.GONE);
            elementsToolBar.setVisibility(View.VISIBLE);
            // Editing widens the command bar to the full parent width; the other two modes shrink
            // it to its content.
            commandsToolBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Requests a redraw of the frame layout after the toolbar layout change.
            frameLayout.invalidate();
            Log.d("morven", "invalidate");
        } else if (mode == EditorMode.VIEWING) {
            // Viewing leaves only the edit button and the limit view visible, and hides the
            // elements toolbar.
            playButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            valuesButton.setVisibility(View.GONE);
            holdButton.setVisibility(View.GONE);
            releaseButton.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            viewButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            frontButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            rotateButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            viewLimitView.setVisibility(View.VISIBLE);
            elementsToolBar.setVisibility(View.GONE);
            commandsToolBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frameLayout.invalidate();
        }
        else if(mode == EditorMode.SIMULATING) {
            // Simulating clears read-only on the viewport before showing only the stop button and
            // the limit view.
            if(viewport.readOnly)
                viewport.setReadOnly(false);
            playButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
            valuesButton.setVisibility(View.GONE);
            holdButton.setVisibility(View.GONE);
            releaseButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            viewButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            frontButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            rotateButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            viewLimitView.setVisibility(View.VISIBLE);
            elementsToolBar.setVisibility(View.GONE);
            commandsToolBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
