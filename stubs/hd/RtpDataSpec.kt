// Stand-in for the data spec of an RTP source.
package hd

import android.net.Uri

class RtpDataSpec(val uri: Uri)
