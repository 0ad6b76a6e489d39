/*
 * Dispatches on kind to one of six bodies, each casting the captured target, and usually the
 * argument, to the types that body needs; a mismatched kind and target fail with
 * ClassCastException. Kind 0 ignores its argument and wraps an AudioRecorder in a
 * RepositoryObserver. Every other kind forwards target and argument to a static helper of a
 * serialization class.
 */
package app.ui

import app.audio.AudioRecorder
import app.effects.RepositoryObserver
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.modules.SerializersModuleCollector

/** One-argument bodies over a captured [target]; [kind] selects the body. */
class SerializerDelegate(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> RepositoryObserver(target as AudioRecorder, 4)
            1 -> SerialDescriptorImpl.b(target as SerialDescriptorImpl, p1 as Int)
            2 -> ObjectSerializer.a(target as ObjectSerializer<*>, p1 as ClassSerialDescriptorBuilder)
            3 -> PluginGeneratedSerialDescriptor.a(target as PluginGeneratedSerialDescriptor, p1 as Int)
            4 -> TripleSerializer.a(target as TripleSerializer<*, *, *>, p1 as ClassSerialDescriptorBuilder)
            else -> SerializersModuleCollector.DefaultImpls.a(target as KSerializer<*>, p1 as List<*>)
        }
}
