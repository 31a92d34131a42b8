// Stand-in for a minified Compose runtime type named by the first commit's copy of the runtime's
// RememberManager (app/changelist), which passes it to releasing, releasingNode and
// sideEffectAbandoned: no published Compose jar has a type for that use, and its use names no
// member, so it is only a type here.
package androidx.compose.runtime;

public interface ReleasableInstance {
}
