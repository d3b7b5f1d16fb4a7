package com.zenvenia.translator.pangu.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import binding.ActivityPhrasePracticeBinding
import binding.PracticeResultBinding
import com.airbnb.lottie.LottieAnimationView
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.extra
import com.tools.app.common.speak
import com.tools.app.db.Translate
import com.tools.app.utils.SpanUtils

class PhrasePracticeAct : BaseActivity() {

    companion object {
        /**
         * Shared hand-off list filled by start() and emptied in onDestroy(). An instance copies it
         * only on first access to data, so it must hold the phrases before the activity is
         * created.
         */
        val mData = mutableListOf<Translate>()
        fun start(context: Context, groupTitle: String, data: List<Translate>) {
            mData.clear()
            mData.addAll(data)
            context.startActivity(Intent(context, PhrasePracticeAct::class.java).apply {
                putExtra(extra, groupTitle)
            })
        }
    }

    // The binding's static inflate factory is looked up by name.
    private val binding by lazy {
        ActivityPhrasePracticeBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPhrasePracticeBinding
    }
    /**
     * Copied once, so later changes to mData do not reach this session.
     */
    private val data by lazy { mutableListOf<Translate>().apply { addAll(mData) } }
    private val items = mutableListOf<Translate>()
    private var index: Int = 0
    private val wrongData = mutableListOf<Translate>()
    private var resultBinding: PracticeResultBinding? = null

    private fun setPracticeData(data: List<Translate>) {
        // items is filled before wrongData is cleared, because the list passed in may be wrongData
        // itself.
        items.clear()
        items.addAll(data)
        index = 0
        wrongData.clear()
        binding.mainLayout.isVisible = true
        binding.progressBar.max = items.size
        binding.total.text = "/" + items.size
        resultBinding?.root?.isVisible = false
        updateIndex()
    }

    private fun initViews() {
        binding.titleBar.setTitleBackground(0)
        val title =
            intent.getStringExtra(extra) ?: ""
        binding.titleBar.setTitle(title)
        binding.quitButton.setOnClickListener {
            finish()
        }
        binding.nextButton.setOnClickListener {
            // On the last phrase the result page opens instead of moving past the end.
            if (items.lastIndex == index) {
                showResult()
            } else {
                index++
                updateIndex()
            }
        }
        binding.revealButton.setOnClickListener {
            binding.next.isVisible = true
            binding.target.isVisible = true
            binding.speakTarget.isVisible = true
            // Revealing the answer counts the phrase as forgotten.
            items.getOrNull(index)?.run {
                if (this !in wrongData) wrongData.add(this)
            }
        }
        binding.next.setOnClickListener {
            if (items.lastIndex == index) {
                showResult()
            } else {
                index++
                updateIndex()
            }
        }
    }

    private fun showResult(): PracticeResultBinding? {
        binding.mainLayout.isVisible = false
        if (resultBinding == null) {
            // A stub inflates only once, so later results reuse the bound views.
            binding.resultStub.inflate()
            resultBinding = PracticeResultBinding.bind(findViewById(R.id.result))
        }
        return resultBinding?.apply {
            root.isVisible = true
            val total = items.size
            val wrongCount = wrongData.size
            val correctCount = total - wrongCount
            // Integer percentage. For example, 7 correct out of 9 gives 700 / 9 = 77. total is
            // never zero here: data is non-empty and the forgot retry is hidden when wrongData is
            // empty.
            scoreText.text = SpanUtils().append((correctCount * 100 / total).toString()).append("%")
                .setForegroundColor(Color.BLACK).create()
            correctText.text =
                SpanUtils().append("$correctCount/$total").append(getString(R.string.word))
                    .setForegroundColor(Color.BLACK).create()
            wrongText.text =
                SpanUtils().append("$wrongCount/$total").append(getString(R.string.word))
                    .setForegroundColor(Color.BLACK).create()
            practiceForgot.setOnClickListener {
                setPracticeData(wrongData)
            }
            // Hidden when nothing was forgotten, so no empty round can start.
            practiceForgot.isVisible = wrongData.isNotEmpty()
            retryAll.setOnClickListener {
                // Restarts with the full original list, not the last subset.
                setPracticeData(data)
            }
        }
    }

    private fun updateIndex() {
        // Each new phrase starts with its answer and controls hidden. The speak listener is
        // rebound so it reads the current phrase.
        items.getOrNull(index)?.run {
            binding.progressBar.progress = index + 1
            binding.indexText.text = (index + 1).toString()
            binding.target.text = dstLang
            binding.sourceText.text = srcLang
            binding.next.isVisible = false
            binding.target.isVisible = false
            binding.speakTarget.isVisible = false

            binding.speakTarget.setOnClickListener {
                when {
                    binding.speakTarget is LottieAnimationView -> {
                        this@run.speak({
                            binding.speakTarget.apply {
                                setImageAssetsFolder("speak/images")
                                setAnimation("speak/data.json")
                                playAnimation()
                            }
                        }, {
                            binding.speakTarget.apply {
                                cancelAnimation()
                                setImageResource(R.drawable.speak_active)
                            }
                        })
                    }
                    else -> {
                        this@run.speak()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishes before any view is set when no phrases were handed over.
        if (data.isEmpty()) {
            finish()
            return
        }
        setContentView(binding.root)
        initViews()
        setPracticeData(data)
    }

    override fun useTransparentStatusBar(): Boolean {
        return true
    }

    override fun onDestroy() {
        // A screen recreated after a configuration change copies the list again.
        if (!isChangingConfigurations) mData.clear()
        super.onDestroy()
    }
}
