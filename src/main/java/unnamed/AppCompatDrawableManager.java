/*
 * Provides one shared manager that answers tint-list and drawable lookups by forwarding them to a
 * DrawableResourceManager. It also plugs into that manager a hooks object that maps drawable
 * resource ids to tint color lists. get() calls install() the first time it finds no instance.
 * install() creates the instance, takes the manager from DrawableResourceManager.get(), builds the
 * hooks and stores them in the manager's hooks field while holding the manager's lock. The static
 * helpers getPorterDuffColorFilter and tintDrawable pass straight through to
 * DrawableResourceManager.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class AppCompatDrawableManager {

    /**
     * Blend mode that applyTint uses whenever its caller passes a null mode.
     */
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;
    /**
     * Stays null until install() runs; get() reads it and creates it first when it is still null.
     */
    public static AppCompatDrawableManager INSTANCE;

    /**
     * Delegates to resourceManager, which install() assigns, so an instance obtained through get()
     * always has one; synchronized on this instance.
     */
    public synchronized ColorStateList getTintList(Context context, int resId) {
        return resourceManager.getTintList(context, resId);
    }

    public synchronized Drawable getDrawable(Context context, int resId) {
        return this.resourceManager.getDrawable(context, resId);
    }

    /**
     * Synchronized on the class, like install(), so two threads calling get() at once cannot both
     * create an instance.
     */
    public static synchronized AppCompatDrawableManager get() {
        if (INSTANCE == null) {
            install();
        }
        return INSTANCE;
    }

    public static synchronized PorterDuffColorFilter getPorterDuffColorFilter(
            int color, PorterDuff.Mode mode) {
        return DrawableResourceManager.getPorterDuffColorFilter(color, mode);
    }


    /**
     * The null check makes every call after the first a no-op, so the hooks are built and attached
     * at most once per instance created here.
     */
    public static synchronized void install() {
        if (INSTANCE == null) {
            INSTANCE = new AppCompatDrawableManager();
            INSTANCE.resourceManager = DrawableResourceManager.get();
            DrawableResourceManager manager = INSTANCE.resourceManager;
            DrawableResourceManager.Hooks hooks = new DrawableResourceManager.Hooks() {

                // Drawable ids grouped by the tint they receive; getTintList checks the
                // colorControlNormalIds, tintLists and CheckableButtons groups with contains().
                public final int[] defaultIds = {
                        DrawableIds.abc_textfield_search_default_mtrl_alpha,
                        DrawableIds.abc_textfield_default_mtrl_alpha,
                        DrawableIds.abc_ab_share_pack_mtrl_alpha
                };
                // Ids that getTintList answers with the theme's colorControlNormal color state
                // list.
                public final int[] colorControlNormalIds = {
                        DrawableIds.abc_ic_commit_search_api_mtrl_alpha,
                        DrawableIds.abc_seekbar_tick_mark_material,
                        DrawableIds.abc_ic_menu_share_mtrl_alpha,
                        DrawableIds.abc_ic_menu_copy_mtrl_am_alpha,
                        DrawableIds.abc_ic_menu_cut_mtrl_alpha,
                        DrawableIds.abc_ic_menu_selectall_mtrl_alpha,
                        DrawableIds.abc_ic_menu_paste_mtrl_am_alpha
                };
                public final int[] colorControlActivatedIds = {
                        DrawableIds.abc_textfield_activated_mtrl_alpha,
                        DrawableIds.abc_textfield_search_activated_mtrl_alpha,
                        DrawableIds.abc_cab_background_top_mtrl_alpha,
                        DrawableIds.abc_text_cursor_material,
                        DrawableIds.abc_text_select_handle_left_mtrl_dark,
                        DrawableIds.abc_text_select_handle_middle_mtrl_dark,
                        DrawableIds.abc_text_select_handle_right_mtrl_dark,
                        DrawableIds.abc_text_select_handle_left_mtrl_light,
                        DrawableIds.abc_text_select_handle_middle_mtrl_light,
                        DrawableIds.abc_text_select_handle_right_mtrl_light
                };
                public final int[] alphaDrawableIds = {
                        DrawableIds.abc_popup_background_mtrl_mult,
                        DrawableIds.abc_cab_background_internal_bg,
                        DrawableIds.abc_menu_hardkey_panel_mtrl_mult
                };

                // Ids that getTintList answers with the abc_tint_default color list.
                public final int[] tintLists = {
                        DrawableIds.abc_tab_indicator_material,
                        DrawableIds.abc_textfield_search_material
                };

                // Checkbox and radio drawables, plain and animated, that share the
                // abc_tint_btn_checkable color list.
                public final int[] CheckableButtons = {
                        DrawableIds.abc_btn_check_material,
                        DrawableIds.abc_btn_radio_material,
                        DrawableIds.abc_btn_check_material_anim,
                        DrawableIds.abc_btn_radio_material_anim
                };

                // GET TINTLIST
                @Override
                public ColorStateList getTintList(Context context, int resId) {
                    // Tests run in a fixed order and the first match wins: single ids are checked
                    // one by one, then array membership, then the seekbar thumb; an id that
                    // matches none of them gets null.
                    if (resId == DrawableIds.abc_edit_text_material) {
                        return AppCompatResources.getColorStateList(context, ColorIds.abc_tint_edittext);
                    } else if (resId == DrawableIds.abc_switch_track_mtrl_alpha) {
                        return AppCompatResources.getColorStateList(context, ColorIds.abc_tint_switch_track);
                    } else if (resId == DrawableIds.abc_switch_thumb_material) {
                        // The thumb list has three entries in the order disabled, checked, empty;
                        // ColorStateList picks the first entry whose state set matches, so the
                        // empty set must come last as the catch-all.
                        int[][] states = new int[3][];
                        int[] colors = new int[3];
                        ColorStateList thumbColor = ThemeAttrColors.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
                        // A stateful theme list can supply its own disabled and default colors;
                        // otherwise the disabled color is derived from the plain theme color by
                        // getDisabledThemeAttrColor.
                        if (thumbColor != null && thumbColor.isStateful()) {
                            // If colorSwitchThumbNormal is a valid ColorStateList, extract the
                            // default and disabled colors from it
                            // First the disabled state
                            states[0] = ThemeAttrColors.DISABLED_STATE_SET;
                            // getColorForState returns the given fallback, 0, when no entry of the
                            // theme list matches the disabled state.
                            colors[0] = thumbColor.getColorForState(states[0], 0);

                            // Now the checked state
                            states[1] = ThemeAttrColors.CHECKED_STATE_SET;
                            colors[1] = ThemeAttrColors.getThemeAttrColor(context, R.attr.colorControlActivated);

                            // Now the default state
                            states[2] = ThemeAttrColors.EMPTY_STATE_SET;
                            colors[2] = thumbColor.getDefaultColor();
                        } else {
                            // Else build the colors from the theme attributes
                            // First the disabled state
                            states[0] = ThemeAttrColors.DISABLED_STATE_SET;
                            colors[0] = ThemeAttrColors.getDisabledThemeAttrColor(
                                    context, R.attr.colorSwitchThumbNormal);

                            // Now the checked state
                            states[1] = ThemeAttrColors.CHECKED_STATE_SET;
                            colors[1] = ThemeAttrColors.getThemeAttrColor(context, R.attr.colorControlActivated);

                            // Now the default state
                            states[2] = ThemeAttrColors.EMPTY_STATE_SET;
                            colors[2] = ThemeAttrColors.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                        }
                        return new ColorStateList(states, colors);
                    } else if (resId == DrawableIds.abc_btn_default_mtrl_shape) {
                        // The three button drawables differ only in their base color:
                        // colorButtonNormal here, transparent for borderless, and colorAccent for
                        // colored buttons.
                        return createButtonColorStateList(context, ThemeAttrColors.getThemeAttrColor(
                                context, R.attr.colorButtonNormal));
                    } else if (resId == DrawableIds.abc_btn_borderless_material) {
                        // With a transparent base, the pressed and focused entries come from the
                        // highlight composited over nothing.
                        return createButtonColorStateList(context, Color.TRANSPARENT);
                    } else if (resId == DrawableIds.abc_btn_colored_material) {
                        return createButtonColorStateList(context, ThemeAttrColors.getThemeAttrColor(
                                context, R.attr.colorAccent));
                    } else if (resId == DrawableIds.abc_spinner_mtrl_am_alpha
                            || resId == DrawableIds.abc_spinner_textfield_background_material) {
                        return AppCompatResources.getColorStateList(context, ColorIds.abc_tint_spinner);
                    } else if (contains(colorControlNormalIds, resId)) {
                        return ThemeAttrColors.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
                    } else if (contains(tintLists, resId)) {
                        return AppCompatResources.getColorStateList(context, ColorIds.abc_tint_default);
                    } else if (contains(CheckableButtons, resId)) {
                        return AppCompatResources.getColorStateList(context, ColorIds.abc_tint_btn_checkable);
                    } else if (resId == DrawableIds.abc_seekbar_thumb_material) {
                        return AppCompatResources.getColorStateList(context, ColorIds.abc_tint_seek_thumb);
                    }
                    return null;
                }

                // Builds a four-entry list in the order disabled, pressed, focused, default. The
                // disabled color always comes from colorButtonNormal, whatever base is passed.
                // Pressed and focused both use colorControlHighlight composited over the base, so
                // they end up identical.
                public final ColorStateList createButtonColorStateList(Context context,
                                                                       int baseColor) {
                    final int[][] states = new int[4][];
                    final int[] colors = new int[4];
                    final int colorControlHighlight = ThemeAttrColors.getThemeAttrColor(
                            context, R.attr.colorControlHighlight);
                    final int disabledColor = ThemeAttrColors.getDisabledThemeAttrColor(
                            context, R.attr.colorButtonNormal);

                    // Disabled state
                    states[0] = ThemeAttrColors.DISABLED_STATE_SET;
                    colors[0] = disabledColor;

                    states[1] = ThemeAttrColors.PRESSED_STATE_SET;
                    colors[1] = ColorUtils.compositeColors(colorControlHighlight, baseColor);

                    states[2] = ThemeAttrColors.FOCUSED_STATE_SET;
                    colors[2] = ColorUtils.compositeColors(colorControlHighlight, baseColor);

                    // Default enabled state
                    states[3] = ThemeAttrColors.EMPTY_STATE_SET;
                    colors[3] = baseColor;

                    return new ColorStateList(states, colors);
                }

                // Linear scan of a small id array; an empty array yields false, and duplicates do
                // not change the result.
                public final boolean contains(int[] ids, int id) {
                    for (int value : ids) {
                        if (value == id) {
                            return true;
                        }
                    }
                    return false;
                }

                // Mutates only when DrawableUtils allows it, so the color filter lands on the
                // drawable's own state rather than on state it may share with other drawables;
                // otherwise the filter goes on d as passed.
                public final void applyTint(Drawable d, int color, PorterDuff.Mode mode) {
                    if (DrawableUtils.canSafelyMutateDrawable(d)) {
                        d = d.mutate();
                    }
                    // The filter comes from the class-synchronized static
                    // getPorterDuffColorFilter; a null mode becomes SRC_IN.
                    d.setColorFilter(getPorterDuffColorFilter(color, mode == null ? DEFAULT_MODE : mode));
                }

            };
            // The hooks are assigned while holding the manager's own monitor, not just the class
            // lock that install() holds.
            synchronized (manager) {
                manager.hooks = hooks;
            }
        }
    }

    /**
     * Assigned once in install() from DrawableResourceManager.get(); the instance methods read it
     * on every call.
     */
    public DrawableResourceManager resourceManager;

    /**
     * Unlike the other static helpers, this one is not synchronized and relies on
     * DrawableResourceManager for any locking.
     */
    public static void tintDrawable(Drawable drawable, DrawableTintInfo tint, int[] state) {
        DrawableResourceManager.tintDrawable(drawable, tint, state);
    }

}
