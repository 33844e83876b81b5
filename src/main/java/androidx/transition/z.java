package androidx.transition;

import android.util.SparseArray;
import android.view.View;

import unnamed.c1;
import unnamed.f1;

/**
 * A scene's y values keyed by view, plus view lookups by int and by String.
 */
class z {
    final c1<View, y> a = new c1<>();
    final SparseArray<View> b = new SparseArray<>();
    final f1<View> c = new f1<>();
    final c1<String, View> d = new c1<>();
}
