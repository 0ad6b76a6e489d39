// Stand-in for the device's microphone: Robolectric's MediaRecorder writes nothing, so this
// shadow writes a short stand-in recording (an MP4 "ftyp" box and filler bytes) to the output
// file when the recording stops. Tests add it with @Config(shadows = [RecordingMediaRecorder::class]).
package stub.recorder

import android.media.MediaRecorder
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

@Implements(MediaRecorder::class)
class RecordingMediaRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        super.stop()
        val header = byteArrayOf(0, 0, 0, 24) + "ftypM4A ".toByteArray() + ByteArray(12)
        // The output is always 2072 bytes, a 24-byte header plus 2048 filler bytes, whatever was
        // recorded.
        File(outputPath).writeBytes(header + ByteArray(2048) { (it % 251).toByte() })
    }
}
