package app.yards.list

import app.driver.offline.YardAndMineLabelDataMapper
import app.driver.offline.YardAndMineLabelResponseMapper
import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.lorvarix.driver.webservice.driver.model.YardAndMineLableDataReponse
import io.reactivex.FlowableTransformer

// YardViewModel composes the label-data calls with the mappers: each answer is checked (success, else ApiException).
internal val YardAndMineLabelResponseMapper.INSTANCE: FlowableTransformer<YardAndMineLableDataReponse, BaseResponse>
    get() = FlowableTransformer { upstream -> upstream.flatMap(this) }

internal val YardAndMineLabelDataMapper.INSTANCE: FlowableTransformer<YardAndMineLableDataReponse, BaseResponse>
    get() = FlowableTransformer { upstream -> upstream.flatMap(this) }
