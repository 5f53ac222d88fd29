package unnamed;

import java.io.Serializable;

/**
 * One emoji: its picture, its name, the code that stands for it in text, and its place in the
 * panel (category), by which emoji sort.
 */
public class Emoji implements Comparable<Emoji>, Serializable {

	private final int resId;
	private final String name;
	private final String code;
	private final int category;

	public Emoji(int resId, String name, String code, int category) {
		this.resId = resId;
		this.name = name;
		this.code = code;
		this.category = category;
	}

	/**
	 * Every emoji made this way has category 0, so all of them compare equal.
	 */
	public Emoji(int resId, String name, String code) {
		this(resId, name, code, 0);
	}

	public int getResId() {
		return resId;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public int getCategory() {
		return category;
	}

	@Override
	public int compareTo(Emoji another) {
		// Orders by category alone. Equal categories give 0, even for different emoji.
		return category < another.category ? -1 : (category == another.category ? 0 : 1);
	}
}
