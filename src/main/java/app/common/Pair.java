/*
 * Mutable holder for two public values that can be set together through the constructor or set.
 */
package app.common;

public class Pair<K, V> {
	public K key;
	public V value;

	public Pair() {

	}

	public Pair(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public void set(K key, V value) {
		this.key = key;
		this.value = value;
	}
}
