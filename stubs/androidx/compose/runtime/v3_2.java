// Stand-in for a minified Compose runtime type (androidx.compose.runtime.v3_2) named by the first commit's
// copy of the runtime's RememberManager (app/changelist): no published Compose jar has this name, and
// its use names no member, so it is only a type here.
package androidx.compose.runtime;

public interface v3_2 {
}
