package app.download3

import Mi.H_2
import kj.B_2
import nj.f_2
import nj.i_2
import nj.w_2
import nj.y_2

interface RemoteFileService {
    @f_2
    @w_2
    suspend fun downloadRange(
        @y_2 fileUrl: String,
        @i_2("Range") range: String
    ): B_2<H_2>

    @f_2
    @w_2
    suspend fun download(@y_2 fileUrl: String): B_2<H_2>
}
