/*
 * Lists every knowledge area from the questions metadata with a check state, pre-checking the ones
 * saved in App preferences. Each check or uncheck is written straight to preferences through add
 * or remove, and CreateExamDetailedSettingsFragment reads that selection to fetch its question
 * counts. The metadata loads once per view creation, on the io scheduler, with the result
 * delivered on the main thread. If nothing has been saved, every area is selected and saved first.
 */
package com.cyriro.fragment

import android.os.Bundle
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import butterknife.BindView

import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.KnowledgeAreaAdapter2
import com.cyriro.m.ResultObserver
import com.cyriro.l.QuestionsMetadata

class CreateExamKnowledgeAreasFragment : BaseFragment() {

    @BindView lateinit var recyclerView: RecyclerView
    lateinit var adapter: KnowledgeAreaAdapter2

    companion object {
        fun newInstance(): CreateExamKnowledgeAreasFragment {
            return CreateExamKnowledgeAreasFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_create_exam_knowledge_areas, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts empty and is filled by setKnowledgeAreas when the metadata arrives.
        // Every toggle writes to preferences at once.
        adapter = KnowledgeAreaAdapter2(KnowledgeAreaAdapter2.KnowledgeAreaCheckListener { knowledgeArea, checked ->
            if (checked) {
                App.get().preferences().addKnowledgeArea(knowledgeArea)
            } else {
                App.get().preferences().removeKnowledgeArea(knowledgeArea)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        loadKnowledgeAreas()
    }

    private fun loadKnowledgeAreas() {
        App.get().dataManager().questionsMetadata()
                .compose(bindToLifecycle<QuestionsMetadata>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<QuestionsMetadata>() {
                    override fun onResult(questionsMetadata: QuestionsMetadata) {
                        val knowledgeAreas = questionsMetadata.knowledgeAreas()
                        // toMutableList makes a copy that addAll can fill when the saved list is
                        // empty.
                        val selectedKnowledgeAreas = App.get().preferences().getSelectedKnowledgeAreas().toMutableList()
                        // Nothing selected yet: select every knowledge area
                        if (selectedKnowledgeAreas.isEmpty()) {
                            selectedKnowledgeAreas.addAll(knowledgeAreas)
                            // Saving here gives the settings page the full selection too. Metadata
                            // with no areas saves an empty list, so this branch runs again on the
                            // next load.
                            App.get().preferences().setSelectedKnowledgeAreas(selectedKnowledgeAreas)
                        }
                        adapter.setKnowledgeAreas(knowledgeAreas, selectedKnowledgeAreas)
                    }

                    override fun onError(e: Throwable) {
                        Timber.d(e)
                        // On failure the list stays empty and nothing retries the load.
                        Toast.makeText(activity, "Unable to load knowledge areas", Toast.LENGTH_SHORT).show()
                    }
                })
    }
}
