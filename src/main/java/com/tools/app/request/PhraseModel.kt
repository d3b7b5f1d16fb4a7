/*
 * Keeps the phrase screen's state in three state flows: favorite groups, fixed groups and one
 * shared item list. initGroup fills both group flows: favorites by following the database, fixed
 * groups by one remote fetch. Both load methods write the same list flow, so the latest write
 * decides what observers see.
 */
package com.tools.app.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tools.app.AppContextHolder
import com.tools.app.common.SKIN
import com.tools.app.common.tagV9
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 常用短语 ViewModel
 */
class PhraseModel : ViewModel() {

    private val _favoriteFlow by lazy { MutableStateFlow<List<PhraseGroup>>(emptyList()) }
    val favoriteGroups: StateFlow<List<PhraseGroup>> by lazy { _favoriteFlow.asStateFlow() }

    private val _fixedFlow by lazy { MutableStateFlow<List<PhraseGroup>>(emptyList()) }
    val fixedGroups: StateFlow<List<PhraseGroup>> by lazy { _fixedFlow.asStateFlow() }

    private val _listFlow by lazy { MutableStateFlow<Result<List<Translate>>?>(null) }  // null=加载中, Result=已完成
    val listResult: StateFlow<Result<List<Translate>>?> by lazy { _listFlow.asStateFlow() }

    fun initGroup() {
        // 加载本地收藏分组
        if (SKIN == tagV9) {
            // With this skin the database is not observed and favorites stay empty.
            _favoriteFlow.tryEmit(emptyList())
        } else {
            viewModelScope.launch {
                AppDatabase.instance.phraseGroupDao.observeAll().collect { groups->
                    val favorite = PhraseGroup.default
                    // The default group is prepended on every emission, so two stored groups give
                    // a list of three.
                    _favoriteFlow.value = listOf(favorite) + groups
                }
            }
        }
        // 加载固定分组
        if (isApiKeyPresent()) {
            viewModelScope.launch {
                val phraseList = ApiTranslator.fetchPhrasebooks()
                val assetList = AppContextHolder.appContext.assets.list("phrase")
                val size = assetList?.size ?:0
                // Icons are set only if the phrase asset folder has an entry; otherwise
                // displayName stays as fetched.
                if(size >0){
                    // 按分类名匹配内置图标，未匹配的清空
                    phraseList.forEach {
                        when(it.category){
                            "时间、日期、数字"-> it.displayName="file:///android_asset/phrase/phrase_time.png"
                            "医疗"-> it.displayName="file:///android_asset/phrase/phrase_health.png"
                            "工作"-> it.displayName="file:///android_asset/phrase/phrase_work.png"
                            "就餐"-> it.displayName="file:///android_asset/phrase/phrase_eat.png"
                            "必备"-> it.displayName="file:///android_asset/phrase/phrase_necessary.png"
                            "旅行"-> it.displayName="file:///android_asset/phrase/phrase_travel.png"
                            "购物"-> it.displayName="file:///android_asset/phrase/phrase_shop.png"
                            else-> it.displayName=null
                        }
                    }
                }
                // Set once, unlike favorites, which follow database changes.
                _fixedFlow.value = phraseList
            }
        }
    }


    /**
     * Holds the running favorite collector so the next request can cancel it.
     */
    private var favoriteJob: Job? = null

    fun loadFavoriteList(groupId: Int) {
        // Only the last group asked for is followed.
        favoriteJob?.cancel()
        favoriteJob = viewModelScope.launch {
            // Every database change for this group replaces the shared list.
            AppDatabase.instance.translateDao.observeByGroup(groupId).collect {
                _listFlow.value = Result.success(it)
            }
        }
    }

    fun loadFixedList(cid: String, fromLang: String, toLang: String) {
        if (!isApiKeyPresent()) {
            // An empty success ends the null loading state when no key is present.
            _listFlow.tryEmit(Result.success(emptyList()))
            return
        }
        // favoriteJob is not cancelled here, so an earlier favorite collector can still overwrite
        // this result.
        viewModelScope.launch {
            _listFlow.value = ApiTranslator.fetchPhrasebook(cid, fromLang, toLang)
        }
    }
}
