package androidx.transition;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

/**
 * A scene's TransitionValues keyed by view, plus view lookups by int and by String.
 */
class z {
    final ArrayMap<View, TransitionValues> a = new ArrayMap<>();
    final SparseArray<View> b = new SparseArray<>();
    final LongSparseArray<View> c = new LongSparseArray<>();
    final ArrayMap<String, View> d = new ArrayMap<>();
}
