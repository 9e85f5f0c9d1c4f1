/*
 * Material bottom sheet behaviour subclass that adds nothing to BottomSheetBehavior.
 */
package com.Renvotix.MobarchSahaSatis;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MusteriBottomFragment extends BottomSheetBehavior {

}
