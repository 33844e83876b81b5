/*
 * Base for entities that sort by an optional sort index and are identified by id. compare puts
 * null indices first, so null against 3 gives -1, and 5 against 3 gives 2. equals needs the exact
 * same runtime class and equal getId, and hashCode hashes only that id.
 */
package com.ralvaren.android.models;

public abstract class AliceSortableEntity<T extends AliceSortableEntity<T>> implements AliceEntity, Sortable<T> {

	static <T extends Sortable> int compare(T o1, T o2) {
		Integer o1i = o1.getSortIndex(), o2i = o2.getSortIndex();
		return
      o1i == null && o2i == null ? 0 :
			o1i == null? -1 :
			o2i == null? 1 :
			o1i - o2i;
	}

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		AliceEntity that = (AliceSortableEntity) o;
		return getId() == that.getId();
	}

	@Override public int hashCode() {
		return Long.valueOf(getId()).hashCode();
	}

	@Override public int compareTo(T that) {
		return compare(this, that);
	}
}
