// Stands in for Icepick's Bundler (not served): the type of a custom field saver; the helpers
// here only name it in their (empty) maps.
package icepick;

public interface Bundler<T> {
}
