// Stand-in for an ID3 tag reader's frame filter.
package id3

class Id3Reader {
    interface FramePredicate {
        fun evaluate(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int): Boolean
    }
}
