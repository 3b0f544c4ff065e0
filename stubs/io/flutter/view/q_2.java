// Stand-in for an interface of the Flutter embedding.
package io.flutter.view;

public interface q_2 {
}
