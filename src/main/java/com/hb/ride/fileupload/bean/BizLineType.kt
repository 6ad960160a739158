/*
 * Pairs each business line with two name strings, one held in public and one in private.
 */
package com.hb.ride.fileupload.bean

enum class BizLineType(val public: String, val private: String) {
    OHO("ridemobile-oho-pub", "ridemobile-oho"),
    OHO_GLOBAL("warrior-blue-config", "ridemobile-oho-sg"),
    KRATOS("starwar-appassetsservice", "starwar-common"),
    XIAOHA("merchant-public", "merchant-pub")
}
